// Stand-in for the Doodle game-center SDK (ads and its server are not part of this build):
// the listener types that the SDK calls back.
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {
    public interface FullScreenTaskBeginListener {
        void onFullScreenTaskBegined();
    }

    public interface GetFullScreenResultListener {
        void onFullScreenResultRecived(String result, int resourceNum);
    }

    public interface FullScreenClickListener {
        void onFullScreenClicked();
    }

    public interface GetServerTimeListener {
        void onServerTimeRecived(long time);
    }

    public interface FullScreenCloseListener {
        void onFullSCreenClosed();
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(IabHelper helper, Purchase purchase, IabHelper.OnConsumeFinishedListener listener);
    }
}
