// Stand-in for the Doodle game-center SDK's billing purchase (a store service, not part of this build).
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
