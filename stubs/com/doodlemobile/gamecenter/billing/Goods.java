// Stand-in for the Doodle game-center SDK's billing (a store service, not part of this build): a thing to sell.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {
    public final String sku;
    public final boolean consumable;

    public Goods(String sku, boolean consumable) {
        this.sku = sku;
        this.consumable = consumable;
    }

    public abstract void onPurchaseSuccess(Purchase purchase);
}
