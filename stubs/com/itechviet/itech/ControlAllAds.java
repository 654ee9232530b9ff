// Stand-in for the Itech ad library (an ad service, not part of this build): no ad shows, so it only logs.
package com.itechviet.itech;

import android.util.Log;

public class ControlAllAds {
    public static void destroyAds() {
        Log.i("ItechJni", "destroyAds");
    }
}
