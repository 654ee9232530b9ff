// Stand-in for the Doodle game-center SDK's billing (a store service, not part of this build).
// It answers unpaid: nothing is bought unless a test's own call sets it paid.
package com.doodlemobile.gamecenter.billing;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {
    private static final String TAG = "Store";
    private static boolean paid = false;

    private final Goods[] goods;
    private final Handler billingHandler;

    public Store(String publicKey, Goods[] goods) {
        this.goods = goods;
        this.billingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                buy(Store.this.goods[msg.what]);
            }
        };
    }

    // For tests only: the payment that the store's service would confirm.
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private void buy(Goods item) {
        if (!paid) {
            Log.i(TAG, "purchase of " + item.sku + " not paid");
            return;
        }
        Purchase purchase = new Purchase(item.sku);
        item.onPurchaseSuccess(purchase);
        if (item.consumable) {
            Platform.inAppBillingStartConsumeListener.onInAppBillingStartConsume(new IabHelper(), purchase,
                    new IabHelper.OnConsumeFinishedListener() {
                        @Override
                        public void onConsumeFinished(Purchase consumed) {
                            Log.i(TAG, "consumed " + consumed.getSku());
                        }
                    });
        }
    }

    public Handler getBillingHandler() {
        return billingHandler;
    }

    // No purchase screen is started here, so no result is the store's.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
