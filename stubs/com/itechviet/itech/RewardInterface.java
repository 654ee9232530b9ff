// Stand-in for the Itech ad library (an ad service, not part of this build): its reward callbacks.
package com.itechviet.itech;

public interface RewardInterface {
    void onReward(int amount);

    void onSuccess(int amount);

    void onFail();
}
