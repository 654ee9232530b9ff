// Stand-in for the Unity engine's player, which is not rebuilt here: a plain view,
// and UnitySendMessage logs each message under tag "Unity", since no engine is there to receive it.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
