// Stand-in for the Doodle game-center SDK's billing helper (a store service, not part of this build).
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase);
    }
}
