// Stand-in for the Doodle game-center SDK (an ad SDK with its own server, not part of this build).
// No ad shows here; the time server's answer is this machine's clock. The listeners are kept in
// public fields, where the SDK's own code calls them and a test standing in for the network can.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
    private static final String TAG = "Platform";

    public static Resources.FullScreenTaskBeginListener fullScreenTaskBeginListener;
    public static Resources.GetFullScreenResultListener getFullScreenResultListener;
    public static Resources.FullScreenClickListener fullScreenClickListener;
    public static Resources.GetServerTimeListener getServerTimeListener;
    public static Resources.FullScreenCloseListener fullScreenCloseListener;
    public static Resources.InAppBillingStartConsumeListener inAppBillingStartConsumeListener;

    private static Activity activity;

    // No ad network is reached here, so the id is not used.
    public static void setFull_Admob_ID(String id) {
    }

    public static void onCreate(Activity a, boolean showFullScreen, boolean showFeatureView) {
        activity = a;
    }

    public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener listener) {
        fullScreenTaskBeginListener = listener;
    }

    public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener listener) {
        getFullScreenResultListener = listener;
    }

    public static void setFullScreenClickListener(Resources.FullScreenClickListener listener) {
        fullScreenClickListener = listener;
    }

    public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
        getServerTimeListener = listener;
    }

    public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
        fullScreenCloseListener = listener;
    }

    public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
        inAppBillingStartConsumeListener = listener;
    }

    public static void getServerTime() {
        getServerTimeListener.onServerTimeRecived(System.currentTimeMillis());
    }

    public static boolean isFullScreenShowing() {
        return false;
    }

    public static boolean isFullScreenSmallShowing() {
        return false;
    }

    public static boolean isFullScreenSmallIsReady() {
        return false;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Handler getHandler(Activity a) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.d(TAG, "message " + msg.what);
            }
        };
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
        activity = null;
    }
}
