// Stand-in for the Itech ad library (an ad service, not part of this build): its video ad callbacks.
package com.itechviet.itech;

public interface TJInterface {
    void onFetchCompleted();

    void onFetchFailed();

    void onHide();

    void onShow();

    void onVideoCompleted(String s, boolean b);

    void onVideoStarted();
}
