/*
 * Hosts the Unity player and bridges the game to in-app billing, the ItechJni ad and payment
 * layer, and the gamecenter Platform services. Most requests come in as internal* methods: they
 * update in-memory state and post a message code to MyHandler, which then runs the matching
 * _internal* method on the handler's looper thread. Persistent state lives in one
 * SharedPreferencesHelper file. It covers the ad-free flag, gold, two daily-bonus counters, the
 * heart clock and the offer and sale timers. The server-time callback supplies the clock that both
 * daily-bonus checks need. Results go back to Unity through UnitySendMessage, mostly to the object
 * named by unityBillingObjectName.
 */
package com.eltavo.turboracing3d;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.itechviet.itech.ControlAllAds;
import com.itechviet.itech.ItechJni;
import com.itechviet.itech.RewardInterface;
import com.itechviet.itech.TJInterface;
import com.lib.pay.paytech.IPayTech;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity implements three callback interfaces so that it can be passed as each listener to
 * ItechJni.makeLibItech in onCreate.
 */
public class TurboRacingActivity extends UnityPlayerActivity implements RewardInterface, TJInterface, IPayTech {
    private static final String FLURRY_ID = "";

    /**
     * Banner rectangles given as left, top, right, bottom. internalShowFeatureView tests them by
     * reference, so only these shared instances may ever be stored in featureViewRect.
     */
    private static final Rect FEATURE_VIEW_RECT_MIDDLE = new Rect(135, 394, 665, 480);
    private static final Rect FEATURE_VIEW_RECT_LEFT = new Rect(0, 394, 600, 480);
    private static final Rect FEATURE_VIEW_RECT_RIGHT = new Rect(200, 394, 800, 480);

    private static final Rect FEATURE_VIEW_RECT_MIDDLE_LONG = new Rect(0, 0, 450, 80);
    private static final Rect FEATURE_VIEW_RECT_MIDDLE_LONG_SMALL_PHONE = new Rect(0, 0, 600, 80);

    /**
     * SKU_ID and COINS_ADD are parallel arrays: index i pairs a product id with its coin amount,
     * so product_3 goes with 30000. Both arrays must keep the same length and order as the goods
     * built in the initializer.
     */
    private static final String[] SKU_ID = new String[] {"product_1", "product_2", "product_3", "product_4", "product_5", "product_6"};

    private static final int[] COINS_ADD = new int[] {5000, 13000, 30000, 65000, 170000, 350000};

    private View mainLayout;
    private RelativeLayout fakeLoading;

    private long startTime;
    private Rect featureViewRect;
    /**
     * This flag is loaded in onCreate and set only by _internalSetAdFree. While it is true, the
     * show-ad requests return before posting anything.
     */
    private boolean mIsAdFree;

    private SharedPreferencesHelper mSph;

    /**
     * The ad-free flag is stored as the string "1" or "0". onCreate treats any stored value other
     * than "1" as not ad free.
     */
    private final String ADFREE_NAME = "AdFree";
    private final String FALSE_STRING = "0";
    private final String TRUE_STRING = "1";

    private final String GOLD_AMOUNTS_NAME = "gold_amounts";
    private int goldAmounts = 0;
    //IAP
    private String unityBillingObjectName = "Platform";
    private String unityPurchaseSuccessFunName = "onPurcaseSuccess";
    private String base64EncodedPublicKey = "";
    private final String LAST_SERVER_TIME_NAME = "last_server_time";
    private final String DAILY_BONUS_DAY_NAME = "daily_bonus_day";
    private final String LAST_TIME_NAME = "last_time";
    private final String DAILY_BONUS_COUNT_NAME = "daily_bonus_count";
    private int dailyBonusDay = 0;

    private Goods[] goodsArray;
    private Store store;
    public final Handler billHandler;
    /**
     * The offer and sale window in seconds: 172800 s is 48 hours. Times 1000 it gives 172,800,000
     * ms, which still fits in an int.
     */
    private final int LIMITED_TIME = 172800;
    private final String TIME_LIMITED_OFFER_START_TIME = "time_limited_offer_start_time";
    private final String TIME_SALE_REMAIN_TIME = "time_sale_remain_time";

    private int dailyBonusCount = 0;
    private long lastTime = 0;
    private long currentTimeServer = 0;
    private long currentTime = 0;

    /**
     * hartCount holds the result of the last CountHarts call. lastHartTime is the millisecond mark
     * that the 10-minute periods are counted from, and it is persisted under "lastHartTime".
     */
    private int hartCount = 0;
    private long lastHartTime = 0;
    private long remainSaleTime = 0;
    private long saleTimeLabel = 0;

    /**
     * ServeTime stays at -1 until the server-time callback delivers a non-negative time.
     */
    private long ServeTime = -1;
    private boolean isTvMode = false;

    {
        // The initializer runs before any constructor body, which is why the final billHandler can
        // be assigned here. goodsArray must be filled before Store is built from it, and
        // billHandler can only be read once the store exists. Each good reports its own product id
        // to Unity on success, matching SKU_ID at the same index.
        this.goodsArray = new Goods[] {
        new HintGood(this, SKU_ID[0], COINS_ADD[0], false) {
            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName, unityPurchaseSuccessFunName, "product_1");
            }
        },
        new HintGood(this, SKU_ID[1], COINS_ADD[1], true) {
            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName, unityPurchaseSuccessFunName, "product_2");
            }
        },
        new HintGood(this, SKU_ID[2], COINS_ADD[2], true) {
            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName, unityPurchaseSuccessFunName, "product_3");
            }
        },
        new HintGood(this, SKU_ID[3], COINS_ADD[3], true) {
            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName, unityPurchaseSuccessFunName, "product_4");
            }
        },
        new HintGood(this, SKU_ID[4], COINS_ADD[4], true) {
            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName, unityPurchaseSuccessFunName, "product_5");
            }
        },
        new HintGood(this, SKU_ID[5], COINS_ADD[5], true) {
            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                UnityPlayer.UnitySendMessage(unityBillingObjectName, unityPurchaseSuccessFunName, "product_6");
            }
        }};
        store = new Store(base64EncodedPublicKey, goodsArray);
        // callBilling posts its integer argument to this handler. What each code does is decided
        // by Store.
        this.billHandler = store.getBillingHandler();
    }

    private final int HANDLER_RATING = 0;
    private final int HANDLER_FEATURE_VIEW_SHOW = 1;
    private final int HANDLER_FEATURE_VIEW_HIDE = 2;
    private final int HANDLER_FEATURE_SCREEN_DISABLE = 3;
    private final int HANDLER_FAKE_LOADING_HIDE = 5;
    private final int HANDLER_MOREGAMES = 6;
    private final int HANDLER_SETADFREE = 7;
    private final int HANDLER_QUITGAME = 8;
    private final int HANDLER_SAVEGOLDAMOUNTS = 9;
    private final int HANDLER_SAVE_DAILY_BONUS = 10;
    private final int HANDLER_SAVE_TIME_LIMITED_OFFER = 11;


    private final int IAP_DISPOSE = 17;
    private final int IAP_CREATE_BILLING = 18;

    private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 20;
    private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 21;
    private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 22;

    private final int HANDLER_UNITY_ADS = 23;

    /**
     * The handler is created while the activity is constructed, so it binds to that thread's
     * Looper. Every internal* request therefore runs its _internal* work on that thread.
     */
    private MyHandler myHandler = new MyHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        com.doodlemobile.gamecenter.Platform.setFull_Admob_ID("");

        // Platform must be initialised here before any of the listener setters below or
        // getServerTime are used.
        com.doodlemobile.gamecenter.Platform.onCreate(this, true, true);

        RelativeLayout.LayoutParams param
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        // A loading overlay is inflated on top of the Unity content. Its fake_loading view stays
        // visible until HANDLER_FAKE_LOADING_HIDE removes it.
        mainLayout = getLayoutInflater().inflate(R.layout.loading, null);
        addContentView(mainLayout, param);

        fakeLoading = findViewById(R.id.fake_loading);

        com.doodlemobile.gamecenter.Platform.setFullScreenTaskBeginListener(new com.doodlemobile.gamecenter.fullscreen.Resources.FullScreenTaskBeginListener() {
            @Override
            public void onFullScreenTaskBegined() {
                Log.e("FullScreen", "task begin now");
                // This marks when the last full-screen task began; internalGetLeftTime measures
                // elapsed time from it.
                startTime = System.currentTimeMillis();
            }
        });

        com.doodlemobile.gamecenter.Platform.setGetFullScreenResultListener(new com.doodlemobile.gamecenter.fullscreen.Resources.GetFullScreenResultListener() {
            @Override
            public void onFullScreenResultRecived(String result, int resourceNum) {
                Log.e("FullScreen", "Result is: " + result);

            }
        });
        com.doodlemobile.gamecenter.Platform.setFullScreenClickListener(new com.doodlemobile.gamecenter.fullscreen.Resources.FullScreenClickListener() {
            @Override
            public void onFullScreenClicked() {
                Log.e("FullScreen", "FullScreen Clicked!");
            }
        });

        // The listener is registered before getServerTime is called, so the answer always has a
        // receiver.
        com.doodlemobile.gamecenter.Platform.setGetServerTimeListener(new com.doodlemobile.gamecenter.fullscreen.Resources.GetServerTimeListener() {
            @Override
            public void onServerTimeRecived(long time) {
                // Any negative time, -1 included, counts as failure. The current bonus clocks then
                // stay at 0, and both CanShowBonus and internalCanShowBonus keep returning false.
                if (time != -1 && time >= 0) {
                    // The offset-adjusted time is written to the platform global, to ServeTime and
                    // to both current clocks, currentTimeServer for CanShowBonus and
                    // currentServerTime for internalCanShowBonus.
                    com.doodlemobile.gamecenter.cache.DGlobalPrefences.serverTime = time + com.doodlemobile.gamecenter.cache.DGlobalPrefences.GetTimeZoneOffsetSecond();
                    ServeTime = time + com.doodlemobile.gamecenter.cache.DGlobalPrefences.GetTimeZoneOffsetSecond();
                    currentTimeServer = ServeTime;
                    currentServerTime = ServeTime;

                    com.doodlemobile.gamecenter.cache.DGlobalPrefences.SetBonusDay(com.doodlemobile.gamecenter.cache.DGlobalPrefences.serverTime);
                } else {
                    Log.e("ServerTime", "Get ServerTime failed, you should ues local time instead.");
                }

            }
        });
        com.doodlemobile.gamecenter.Platform.getServerTime();

        // Every persisted key in this class is read from and written to this one preferences file.
        mSph = new SharedPreferencesHelper(this, "Zombie");
        String strAdFree = mSph.getValue(ADFREE_NAME, FALSE_STRING);
        mIsAdFree = TRUE_STRING.equals(strAdFree);

        // Missing keys default to 0. A first launch therefore starts with no gold, bonus counters
        // at 0 and all timestamps at 0.
        goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME, 0);
        dailyBonusCount = mSph.getInt(DAILY_BONUS_COUNT_NAME, 0);
        lastTime = mSph.getLong(LAST_TIME_NAME, 0);
        lastServerTime = mSph.getLong(LAST_SERVER_TIME_NAME, 0);
        dailyBonusDay = mSph.getInt(DAILY_BONUS_DAY_NAME, 0);
        timeLimitedOfferStartTime = mSph.getLong(TIME_LIMITED_OFFER_START_TIME, 0);
        // A saved heart time of 0 makes the first CountHarts see a very large number of elapsed
        // periods.
        lastHartTime = mSph.getLong("lastHartTime", 0);
        saleTimeLabel = mSph.getLong(TIME_SALE_REMAIN_TIME, 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        com.doodlemobile.gamecenter.Platform.setFullScreenCloseListener(new com.doodlemobile.gamecenter.fullscreen.Resources.FullScreenCloseListener() {
            @Override
            public void onFullSCreenClosed() {
                Log.e("FullScreenCallBack", "FullScreen Closed!");
                // Unity is told about each full-screen close so the game can resume its flow.
                UnityPlayer.UnitySendMessage(unityBillingObjectName, "onFullScreenSmallClosed", "");
            }
        });
        // Consumes the purchase once billing hands it over
        com.doodlemobile.gamecenter.Platform.setInAppBillingStartConsumeListener(new com.doodlemobile.gamecenter.fullscreen.Resources.InAppBillingStartConsumeListener() {
            @Override
            public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
                Log.e("InAppBillingStartConsume", "Starting Consume, but connect server first.");
                try {
                    // The purchase is consumed only when the helper, the purchase and the listener
                    // are all present; otherwise the call just logs the three values.
                    if (mHelper != null && purchase != null && mConsumeFinishedListener != null)
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    else
                        Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + ", purchase = " + purchase + ", mConsumeFinishedlistener = " + mConsumeFinishedListener);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        });

        // Unity is told the Android side has finished onCreate.
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "onAndroidCreate", "1");

        ItechJni.makeLibItech(this, this, this, this);
    }

    public void onSuccess(int amount) {
        // The amount is forwarded to ItechJni first. Unity is then told of success using the SKU
        // held in ItechJni.mSku, not a parameter.
        ItechJni.onSuccess(amount);
        UnityPlayer.UnitySendMessage("Platform", "onPurcaseSuccess", ItechJni.mSku);
    }

    public void onFail() {
        ItechJni.onFail();
    }

    public void onReward(int amount) {
        // Rewards below 50 are dropped: onReward(49) does nothing, while onReward(50) is
        // forwarded.
        if (amount >= 50) {
            ItechJni.onReward(amount);
        }
    }

    public void onPaySuccess(String sku) {
        // The sku argument is ignored; every pay success is reported as onSuccess(100).
        onSuccess(100);
    }

    public void onPayFail(String errorreason) {
        ItechJni.onPayFail(errorreason);
    }

    /**
     * This runs on the handler thread and persists the values internalCanShowBonus has already
     * updated in memory.
     */
    private void _internalSaveDailyBonus() {
        mSph.putLong(LAST_SERVER_TIME_NAME, lastServerTime);
        mSph.putInt(DAILY_BONUS_DAY_NAME, dailyBonusDay);
    }

    private long currentServerTime = 0;
    private long lastServerTime = 0;


    /**
     * It compares the days of the saved and current server times. The same day saves and returns
     * false. The next day increments dailyBonusDay and returns true. Any other gap, including a
     * negative one or the first check with lastServerTime at 0, resets the day to 1 and returns
     * true. For example, a saved time on day 100 with a current time on day 101 takes
     * dailyBonusDay from 3 to 4.
     */
    private boolean internalCanShowBonus() {
        if (currentServerTime == 0) {
            return false;
        } else {
            // Calling again with an unchanged server time returns false without saving, so a bonus
            // is granted at most once per received time.
            if (lastServerTime == currentServerTime) {
                return false;
            }

            final int intervalDay = getIntervalDay(lastServerTime, currentServerTime);

            // lastServerTime is updated before the switch so that every branch persists the new
            // reference time through HANDLER_SAVE_DAILY_BONUS.
            lastServerTime = currentServerTime;
            switch (intervalDay) {
                case 0: {
                    //same day, no bonus
                    myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
                    return false;
                }
                case 1: {
                    //consecutive day
                    ++dailyBonusDay;
                    myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
                    return true;
                }
                default: {
                    //reset
                    dailyBonusDay = 1;
                    myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
                    return true;
                }
            }

        }
    }

    /**
     * This is the same day comparison as internalCanShowBonus, but on its own clock
     * (currentTimeServer and lastTime). It keeps a 0..6 streak counter and saves synchronously
     * instead of through the handler.
     */
    private boolean CanShowBonus() {
        if (currentTimeServer == 0) {
            return false;
        } else {
            if (lastTime == currentTimeServer) {
                return false;
            }

            final int difDay = getIntervalDay(lastTime, currentTimeServer);
            lastTime = currentTimeServer;

            switch (difDay) {
                case 0: {
                    saveDailyInf();
                    return false;
                }
                case 1: {
                    dailyBonusCount += 1;
                    // The streak wraps: a count of 6 on the next consecutive day becomes 7, then
                    // 0.
                    if (dailyBonusCount == 7) dailyBonusCount = 0;
                    saveDailyInf();
                    return true;
                }
                default: {
                    // A gap of two or more days, or a clock that moved backwards, restarts the
                    // streak at 0 but still grants the bonus.
                    dailyBonusCount = 0;
                    saveDailyInf();
                    return true;
                }
            }
        }
    }

    private void saveDailyInf() {
        mSph.putLong(LAST_TIME_NAME, lastTime);
        mSph.putInt(DAILY_BONUS_COUNT_NAME, dailyBonusCount);
    }

    /**
     * hartCount becomes the number of whole 10-minute periods since lastHartTime. If lastHartTime
     * is 0 and the current time is 1,500,000 ms, the result is 2.
     */
    private void CountHarts() {
        currentTime = System.currentTimeMillis();

        hartCount = difMin(lastHartTime, currentTime);

        // A negative count means the device clock is earlier than the saved mark. It is treated as
        // one period so the mark gets reset below.
        if (hartCount < 0) {
            hartCount = 1;
        }

        // The mark moves to the current time, not to the end of the last full period, so leftover
        // minutes start counting again from zero.
        if (hartCount > 0) {
            lastHartTime = currentTime;
            mSph.putLong("lastHartTime", lastHartTime);
        }
    }

    /**
     * Returns the whole seconds elapsed since the last heart mark, using the same mark that
     * CountHarts resets.
     */
    private int GetRemainHartTime() {
        currentTime = System.currentTimeMillis();
        return difSec(lastHartTime, currentTime);
    }
    private int difSec(long lastT, long curT) {
        final int sec = 1000;

        // Each time is truncated to whole seconds before subtracting. With last = 1999 ms and
        // current = 2001 ms, the result is 2 - 1 = 1.
        return (int) (curT / sec - lastT / sec);
    }

    private int GetHarts() {
        return hartCount;
    }
    // Number of 10-minute periods between the two times
    private int difMin(long lastT, long curT) {
        final int min = 60000;

        // Minutes are truncated before dividing by ten. With a last of 0 and a current of
        // 1,199,999 ms, the difference is 19 minutes, giving 1.
        return (int) ((curT / min - lastT / min) / 10);
    }

    private int getDailyBonusCount() {
        return dailyBonusCount;
    }

    private int internalGetDailyBonusDay() {
        return dailyBonusDay;
    }

    /**
     * It compares day numbers (time / 86,400,000) rather than elapsed time. 86,399,999 and
     * 86,400,000 are 1 ms apart yet give 1, while 0 and 86,399,999 give 0.
     */
    private int getIntervalDay(long lastTimeMillis, long currentTimeMillis) {
        int m2d = (24 * 60 * 60 * 1000);
        int lastDay = (int) (lastTimeMillis / m2d);
        int currentDay = (int) (currentTimeMillis / m2d);
        return currentDay - lastDay;
    }

    private long timeLimitedOfferStartTime;

    private void _internalSaveTimeLimitedOffer() {
        mSph.putLong(TIME_LIMITED_OFFER_START_TIME, timeLimitedOfferStartTime);
    }

    private void internalSaveTimeLimitedOffer(int isCompleteCurrentTimeLimitedOffer) {
        // The offer restarts now. Passing 1 moves the start back a full window, so
        // internalGetRemainLimitedTime returns 0 straight away and the offer reads as finished.
        timeLimitedOfferStartTime = System.currentTimeMillis();
        if (isCompleteCurrentTimeLimitedOffer == 1) {//==1 time limited offer complete;
            timeLimitedOfferStartTime -= LIMITED_TIME * 1000;
        }
        // The in-memory start time changes immediately, while persisting it waits for the handler.
        myHandler.sendEmptyMessage(HANDLER_SAVE_TIME_LIMITED_OFFER);
    }

    private int internalGetRemainLimitedTime() {
        // The result is the seconds left in the 48-hour window and goes negative once it expires.
        // With a start time of 0, it is a large negative number.
        return LIMITED_TIME - (int) ((System.currentTimeMillis() - timeLimitedOfferStartTime) / 1000);
    }

    private void StartSale() {
        saleTimeLabel = System.currentTimeMillis();
        mSph.putLong(TIME_SALE_REMAIN_TIME, saleTimeLabel);
    }

    private int getRemainSaleTime() {
        // The remaining time is computed from saleTimeLabel the same way as the limited offer.
        remainSaleTime = LIMITED_TIME - (int) ((System.currentTimeMillis() - saleTimeLabel) / 1000);

        // A value outside 0..172800 becomes -1. That covers an expired sale, a label of 0 (never
        // started) and a label in the future after a clock change.
        if (remainSaleTime < 0 || remainSaleTime > LIMITED_TIME) {
            remainSaleTime = -1;
        }

        return (int) remainSaleTime;
    }

    private void SaveRemainTime() {
        // This resets the sale label to now and persists it, exactly as StartSale does, so the
        // full 48 hours count down again.
        saleTimeLabel = System.currentTimeMillis();
        mSph.putLong(TIME_SALE_REMAIN_TIME, saleTimeLabel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.doodlemobile.gamecenter.Platform.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.doodlemobile.gamecenter.Platform.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.doodlemobile.gamecenter.Platform.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.doodlemobile.gamecenter.Platform.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ads are torn down before super.onDestroy, and the store is released only after the
        // platform.
        ControlAllAds.destroyAds();
        super.onDestroy();
        com.doodlemobile.gamecenter.Platform.onDestroy();
        store.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // The store gets the first chance at the result and super runs only when the store does
        // not handle it. ItechJni receives every result either way.
        if (!store.onActivityResult(requestCode, responseCode, intent))
            super.onActivityResult(requestCode, responseCode, intent);
        ItechJni.onActivityResult(requestCode, responseCode, intent);
    }

    public void creatBilling() {
    }

    private void disposeIAP() {
        store.onDestroy();
    }

    public void callBilling(int sku_id) {
        // The integer is passed as the message code to the store's billing handler.
        billHandler.sendEmptyMessage(sku_id);
    }

    private void _internalQuitGame() {
        Log.d("TRLOG", "_internalQuitGame");
        finish();
    }

    private void _internalDirectToMarket() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store page opens through a market URI built from this app's package name. If no
        // activity can handle it, the exception is caught and a toast is shown.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
        }
    }

    private void _internalShowFullScreenSmall() {
        Log.d("TRLOG", "_internalShowFullScreenSmall");
        ItechJni.showPopupAds();
    }

    private void _internalShowFullScreenSmallExit() {
        Log.d("TRLOG", "_internalShowFullScreenSmallExit");
        ItechJni.showPopupAds();
    }

    private void _internalHideFullScreenSmall() {
        Log.d("TRLOG", "_internalHideFullScreenSmall");
    }

    private void _internalHideFeatureView() {
        Log.d("TRLOG", "_internalHideFeatureView");
        ItechJni.hideBanner();
    }

    private void _internalDisableFeatureScreen() {
        // Message 1 is sent to the platform handler only while no full screen is showing and the
        // platform has an activity.
        if (!com.doodlemobile.gamecenter.Platform.isFullScreenShowing()
                && com.doodlemobile.gamecenter.Platform.getActivity() != null) {
            com.doodlemobile.gamecenter.Platform.getHandler(this).sendEmptyMessage(1);
        }
    }

    private void _internalHideFakeloading() {
        fakeLoading.setVisibility(View.GONE);
    }

    private void _internalMoreGames() {
        Log.d("TRLOG", "_internalMoreGames");
        ItechJni.showMore();
    }

    private void _internalSetAdFree() {
        mIsAdFree = true;
        mSph.putValue(ADFREE_NAME, TRUE_STRING);
    }

    private void _internalSaveGoldAmounts() {
        mSph.putInt(GOLD_AMOUNTS_NAME, goldAmounts);
    }

    private void internalShowFeatureView(int pos) {
        // Ad-free users never get a banner request.
        if (mIsAdFree)
            return;

        // Position 1 is left, 2 right, 3 middle long and 4 middle long for small phones; any other
        // value is middle. Asking again for the current position returns early without posting, so
        // repeated calls show the banner once.
        if (pos == 1) {
            if (featureViewRect == FEATURE_VIEW_RECT_LEFT)
                return;
            featureViewRect = FEATURE_VIEW_RECT_LEFT;
        } else if (pos == 2) {
            if (featureViewRect == FEATURE_VIEW_RECT_RIGHT)
                return;
            featureViewRect = FEATURE_VIEW_RECT_RIGHT;
        } else if (pos == 3) {
            if (featureViewRect == FEATURE_VIEW_RECT_MIDDLE_LONG)
                return;
            featureViewRect = FEATURE_VIEW_RECT_MIDDLE_LONG;
        } else if (pos == 4) {
            if (featureViewRect == FEATURE_VIEW_RECT_MIDDLE_LONG_SMALL_PHONE)
                return;
            featureViewRect = FEATURE_VIEW_RECT_MIDDLE_LONG_SMALL_PHONE;
        } else {
            if (featureViewRect == FEATURE_VIEW_RECT_MIDDLE)
                return;
            featureViewRect = FEATURE_VIEW_RECT_MIDDLE;
        }

        myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
    }

    /**
     * The result is cached in isTvMode. On API levels below FROYO, or when the UI mode is not
     * television, it is always false.
     */
    private boolean checkPlayingPlatform() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                isTvMode = true;
            } else {
                isTvMode = false;
            }
        } else {
            isTvMode = false;
        }

        return isTvMode;
    }

    private void internalHideFeatureView() {
        // Clearing the rectangle makes the next internalShowFeatureView post again, whatever
        // position it asks for.
        featureViewRect = null;

        myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_HIDE);
    }

    private void internalShowFullScreenSmall() {
        // Full-screen ads are blocked for ad-free users, but the hide request below is not, so an
        // ad already open can still be closed.
        if (mIsAdFree)
            return;
        myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
    }

    private void internalShowFullScreenExitSmall() {
        if (mIsAdFree)
            return;
        myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
    }

    private void internalHideFullScreenSmall() {
        myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
    }

    private boolean internalIsFullScreenSmallShowing() {
        return com.doodlemobile.gamecenter.Platform.isFullScreenSmallShowing();
    }

    private boolean internalIsFulScreenSmallReady() {
        return com.doodlemobile.gamecenter.Platform.isFullScreenSmallIsReady();
    }

    private void internalDirectToMarket() {
        myHandler.sendEmptyMessage(HANDLER_RATING);
    }

    private void internalDisableFeatureScreen() {
        myHandler.sendEmptyMessage(HANDLER_FEATURE_SCREEN_DISABLE);
    }

    private void internalHideFakeLoading() {
        myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }

    private void internalMoreGames() {
        myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
    }

    private float internalGetLeftTime() {
        // Returns milliseconds since the last full-screen task began, as a float. Before any task
        // begins, startTime is 0, so the result is the current epoch time.
        return System.currentTimeMillis() - startTime;
    }

    private boolean internalGetAdFree() {
        return mIsAdFree;
    }

    private void internalSetAdFreeTrue() {
        myHandler.sendEmptyMessage(HANDLER_SETADFREE);
    }

    private void internalQuitGame() {
        myHandler.sendEmptyMessage(HANDLER_QUITGAME);
    }

    private boolean isUnityAndroidConnectSuccess() {
        return true;
    }

    private void internalSaveGoldAmounts(int goldAmountsToSession) {
        // The in-memory value changes at once, so internalGetGoldAmounts returns it even before
        // the handler has persisted it.
        goldAmounts = goldAmountsToSession;

        myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
    }

    private int internalGetGoldAmounts() {
        return goldAmounts;
    }

    private void internalShowUnityAds() {
        myHandler.sendEmptyMessage(HANDLER_UNITY_ADS);
    }

    private void _internalShowUnityAds() {
    }

    public boolean checkAdsCanShow() {
        return true;
    }


    //////////Flurry Event Tracker////////////////
    private void flurryEvent_onPlayPress() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("PlayPress", "PlayPress");
    }

    private void flurryEvent_onBuyCar(int carId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("BuyCar", "CarId:" + carId);
    }

    private void flurryEvent_onStartGame(int carId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("StartGame", "CarId:" + carId);
    }

    private void flurryEvent_onSightStyle(int SightStyle) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("SightStyle", "SightStyle:" + SightStyle);
    }

    private void flurryEvent_onUpgradePress() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UpGrade", "UpGrade");
    }

    private void flurryEvent_onHandlingBuy(int carId, int HandlingId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Handling", "car:" + carId + "Handling:" + HandlingId);
    }

    private void flurryEvent_onColorBuy(int carId, int ColorId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Color", "car:" + carId + "Color:" + ColorId);
    }

    private void flurryEvent_onWheelBuy(int carId, int WheelId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Wheel", "car:" + carId + "Wheel:" + WheelId);
    }

    private void flurryEvent_onUnlockLevel(int carId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UnlockLevel", "UnlockLevel:" + carId);
    }

    private void flurryEvent_onPlayOneWay(int level) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("playLevel", "playLevel:" + level);
    }

    private void flurryEvent_onPlayTwoWay(int level) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("playLevel", "playLevel:" + level);
    }

    private void flurryEvent_onContinue() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("continue", "continue");
    }

    private void flurryEvent_onRestart() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("restart", "restart");
    }

    private void flurryEvent_onPressMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("PressMap", "PressMap");
    }

    private void flurryEvent_onPressGarage() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("PressGarage", "PressGarage");
    }

    private void flurryEvent_onUseTruck() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UseTruck", "UseTruck");

    }

    private void flurryEvent_onPassLV(int LV) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("PassLV", "PassLV:" + LV);
    }

    private void flurryEvent_onBuyMoney(int money) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("BuyMoney", "BuyMoney:" + money);
    }

    private void flurryEvent_onClickUnityAds() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UnityAds", "UnityAds");
    }
    ////////////////////////////////////////////////


    private class MyHandler extends Handler {
        /**
         * Each code runs exactly one _internal* method. Codes with no case, such as 4, fall into
         * default and are ignored.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_RATING:
                    _internalDirectToMarket();
                    break;
                case HANDLER_FEATURE_VIEW_SHOW:
                    _internalShowFeatureView();
                    break;
                case HANDLER_FEATURE_VIEW_HIDE:
                    _internalHideFeatureView();
                    break;
                case HANDLER_FEATURE_SCREEN_DISABLE:
                    _internalDisableFeatureScreen();
                    break;
                case HANDLER_FAKE_LOADING_HIDE:
                    _internalHideFakeloading();
                    break;
                case HANDLER_MOREGAMES:
                    _internalMoreGames();
                    break;
                case HANDLER_SETADFREE:
                    _internalSetAdFree();
                    break;
                case HANDLER_QUITGAME:
                    _internalQuitGame();
                    break;
                case HANDLER_SAVEGOLDAMOUNTS:
                    _internalSaveGoldAmounts();
                    break;

                case HANDLER_SAVE_DAILY_BONUS: {
                    _internalSaveDailyBonus();
                }
                break;
                case HANDLER_SAVE_TIME_LIMITED_OFFER: {
                    _internalSaveTimeLimitedOffer();
                }
                break;

                case IAP_DISPOSE: {
                    disposeIAP();
                    break;
                }

                case IAP_CREATE_BILLING: {
                    creatBilling();
                }
                break;

                case HANDLER_FULL_SCREEN_SMALL_SHOW: {
                    _internalShowFullScreenSmall();
                }
                break;
                case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW: {
                    _internalShowFullScreenSmallExit();
                }
                break;
                case HANDLER_FULL_SCREEN_SMALL_HIDE: {
                    _internalHideFullScreenSmall();
                }
                break;

                case HANDLER_UNITY_ADS: {
                    _internalShowUnityAds();
                }
                break;

                default:
                    break;
            }
        }
    }

    public void onFetchCompleted() {
        // Forwards the fetch-complete callback from one of the implemented ad interfaces to Unity
        // with an empty argument.
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "onUnityAdsFetchCompleted", "");
    }

    public void onFetchFailed() {

    }

    public void onHide() {

    }

    public void onShow() {

    }

    public void onVideoCompleted(String s, boolean b) {
        // Both parameters are ignored, and Unity receives only an empty completion message.
        UnityPlayer.UnitySendMessage(unityBillingObjectName, "onUnityAdsVideoCompleted", "");
    }

    public void onVideoStarted() {
    }

    private void _internalShowFeatureView() {
        Log.d("TRLOG", "_internalShowFeatureView");
        // The popup ad is requested first, then the banner. Neither call uses featureViewRect.
        ItechJni.showPopupAds();
        ItechJni.showBanner();
    }
}
