// Stand-in for the Itech ad and pay library (ad and pay services, not part of this build):
// it keeps what it is handed and logs each request under tag "ItechJni"; no ad or pay screen shows.
package com.itechviet.itech;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lib.pay.paytech.IPayTech;

public class ItechJni {
    private static final String TAG = "ItechJni";

    public static String mSku;
    public static Activity activity;
    public static RewardInterface rewardInterface;
    public static TJInterface tjInterface;
    public static IPayTech payTech;

    public static void makeLibItech(Activity a, RewardInterface reward, TJInterface tj, IPayTech pay) {
        activity = a;
        rewardInterface = reward;
        tjInterface = tj;
        payTech = pay;
    }

    public static void onSuccess(int amount) {
        Log.i(TAG, "onSuccess " + amount);
    }

    public static void onFail() {
        Log.i(TAG, "onFail");
    }

    public static void onReward(int amount) {
        Log.i(TAG, "onReward " + amount);
    }

    public static void onPayFail(String reason) {
        Log.i(TAG, "onPayFail " + reason);
    }

    public static void showPopupAds() {
        Log.i(TAG, "showPopupAds");
    }

    public static void showBanner() {
        Log.i(TAG, "showBanner");
    }

    public static void hideBanner() {
        Log.i(TAG, "hideBanner");
    }

    public static void showMore() {
        Log.i(TAG, "showMore");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
