package com.eltavo.turboracing3d;

import android.app.Activity;

import com.doodlemobile.gamecenter.billing.Goods;

// A coin pack sold in the store; each one says in onPurchaseSuccess what it gives.
public abstract class HintGood extends Goods {
    public HintGood(Activity activity, String sku, int coinsAdd, boolean consumable) {
        super(sku, consumable);
    }
}
