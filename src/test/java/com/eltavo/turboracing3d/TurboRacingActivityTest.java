/*
 * Drives TurboRacingActivity under Robolectric the way the game's scripts do: each test gets a
 * freshly set-up activity, calls its methods by name through UnityHost, and feeds server-time
 * answers into the listener stored on Platform. Results are read from return values, views,
 * private fields and the log lines that Platform, Store, ItechJni and UnityPlayer write under
 * their tags. A restart destroys the activity and builds a new one, so what must persist is
 * checked after one, while logs keep accumulating across it.
 */
package com.eltavo.turboracing3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.itechviet.itech.ItechJni;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TurboRacingActivityTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    // Noon of a day in mid-January, so that the time zone's offset moves no server time to another day
    private static final long SERVER_DAY = 20470 * DAY + DAY / 2;

    private ActivityController<TurboRacingActivity> game;

    /**
     * setup() runs create, start and resume, so Platform has logged onStart and onResume before
     * any test body runs.
     */
    @Before
    public void startGame() {
        game = UnityHost.start();
    }

    /**
     * The paid flag is static in Store and would otherwise stay set for the next test.
     */
    @After
    public void unpaid() {
        Store.setPaid(false);
    }

    /**
     * int and boolean parameters are parsed from the strings, String ones passed as is, any other
     * type gets null; posted main-looper work runs before the result returns.
     */
    private Object call(String method, String... args) throws Exception {
        return UnityHost.call(game.get(), method, args);
    }

    /**
     * Preferences written by the old activity stay readable by the new one within a test, while
     * its fields start over.
     */
    private void restart() {
        game = UnityHost.restart(game);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Calls the listener last set on Platform, as a network answer would arrive; after a restart
     * that is the new activity's.
     */
    private static void serverAnswers(long time) {
        Platform.getServerTimeListener.onServerTimeRecived(time);
    }

    /**
     * Only fields declared on TurboRacingActivity itself are found; the value comes back boxed, so
     * a long field must be compared with a long such as 0L.
     */
    private Object field(String name) throws Exception {
        Field field = TurboRacingActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game.get());
    }

    @Test
    public void startShowsLoadingAndSetsUpPlatformAndItech() throws Exception {
        TurboRacingActivity activity = game.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(activity, Platform.getActivity());
        assertSame(activity, ItechJni.activity);
        assertTrue(logs("Unity").contains("Platform.onAndroidCreate(1)"));
        // A nonzero value shows a server time arrived during start-up, before any answer from the
        // test.
        assertNotEquals(0L, field("currentTimeServer"));
    }

    @Test
    public void hideFakeLoading() throws Exception {
        call("internalHideFakeLoading");
        assertEquals(View.GONE, game.get().findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void goldIsKeptAcrossRestart() throws Exception {
        call("internalSaveGoldAmounts", "1234");
        restart();
        assertEquals(1234, call("internalGetGoldAmounts"));
    }

    /**
     * The zone offset is expected to be added to each answer; -1 is a failure that keeps the
     * stored time and must be the first line logged under ServerTime.
     */
    @Test
    public void serverTimeIsTakenAndAFailureLogged() throws Exception {
        long offset = DGlobalPrefences.GetTimeZoneOffsetSecond();
        serverAnswers(SERVER_DAY);
        assertEquals(SERVER_DAY + offset, field("currentTimeServer"));
        assertEquals(SERVER_DAY + offset, field("ServeTime"));
        assertEquals(SERVER_DAY + offset, DGlobalPrefences.serverTime);

        serverAnswers(-1);
        assertEquals(SERVER_DAY + offset, field("currentTimeServer"));
        assertTrue(logs("ServerTime").get(0).startsWith("Get ServerTime failed"));
    }

    /**
     * Trace: day 0 shows with count 0 and 1000 ms later nothing shows; days 1 to 7 give counts 1
     * to 6, then 7 % 7 = 0; day 8 moves the count to 1, which a restart keeps; day 10 skips day 9
     * and drops it to 0.
     */
    @Test
    public void dailyBonusCycleWrapsAfterSevenDaysAndResetsOnAGap() throws Exception {
        serverAnswers(SERVER_DAY);
        assertEquals(true, call("CanShowBonus"));
        assertEquals(0, call("getDailyBonusCount"));
        serverAnswers(SERVER_DAY + 1000);
        assertEquals(false, call("CanShowBonus"));

        for (int day = 1; day <= 7; day++) {
            serverAnswers(SERVER_DAY + day * DAY);
            assertEquals(true, call("CanShowBonus"));
            assertEquals(day % 7, call("getDailyBonusCount"));
        }
        serverAnswers(SERVER_DAY + 8 * DAY);
        call("CanShowBonus");
        restart();
        serverAnswers(SERVER_DAY + 8 * DAY + 1000);
        assertEquals(false, call("CanShowBonus"));
        assertEquals(1, call("getDailyBonusCount"));

        serverAnswers(SERVER_DAY + 10 * DAY);
        assertEquals(true, call("CanShowBonus"));
        assertEquals(0, call("getDailyBonusCount"));
    }

    /**
     * Trace: day 0 gives streak 1; day 1 survives a restart as 2 with no second show that day; day
     * 2 gives 3; day 5, after missed days, starts again at 1.
     */
    @Test
    public void dailyBonusStreakCountsDaysAndIsKeptAcrossRestart() throws Exception {
        serverAnswers(SERVER_DAY);
        assertEquals(true, call("internalCanShowBonus"));
        assertEquals(1, call("internalGetDailyBonusDay"));
        serverAnswers(SERVER_DAY + DAY);
        assertEquals(true, call("internalCanShowBonus"));
        restart();
        serverAnswers(SERVER_DAY + DAY + 1000);
        assertEquals(false, call("internalCanShowBonus"));
        assertEquals(2, call("internalGetDailyBonusDay"));
        serverAnswers(SERVER_DAY + 2 * DAY);
        assertEquals(true, call("internalCanShowBonus"));
        assertEquals(3, call("internalGetDailyBonusDay"));

        serverAnswers(SERVER_DAY + 5 * DAY);
        assertEquals(true, call("internalCanShowBonus"));
        assertEquals(1, call("internalGetDailyBonusDay"));
    }

    @Test
    public void heartsCountTenMinutePeriodsSinceTheLastCount() throws Exception {
        // commit writes synchronously, so the restarted activity reads the moment 25 minutes back.
        RuntimeEnvironment.getApplication().getSharedPreferences("Zombie", Context.MODE_PRIVATE).edit()
                .putLong("lastHartTime", System.currentTimeMillis() - 25 * 60 * 1000).commit();
        restart();
        int seconds = (int) call("GetRemainHartTime");
        assertTrue(seconds >= 25 * 60 && seconds <= 25 * 60 + 2);

        // 1500 s over 600 s periods gives 2; the next reading near zero shows the clock restarts
        // at now, so the 300 leftover seconds are not carried and a second count finds 0.
        call("CountHarts");
        assertEquals(2, call("GetHarts"));
        assertTrue((int) call("GetRemainHartTime") <= 1);
        call("CountHarts");
        assertEquals(0, call("GetHarts"));
    }

    @Test
    public void timeLimitedOfferCountsDownAndIsKeptAcrossRestart() throws Exception {
        // Saving 0 is expected to start a 172800-second (48-hour) countdown that a restart keeps;
        // saving 1 leaves none.
        call("internalSaveTimeLimitedOffer", "0");
        restart();
        assertTrue((int) call("internalGetRemainLimitedTime") >= 172800 - 2);

        call("internalSaveTimeLimitedOffer", "1");
        restart();
        assertTrue((int) call("internalGetRemainLimitedTime") <= 0);
    }

    @Test
    public void saleRunsFortyEightHoursFromTheSavedStart() throws Exception {
        // -1 means no sale has started; the 48 hours counted from the saved start still hold after
        // a restart.
        assertEquals(-1, call("getRemainSaleTime"));
        call("StartSale");
        assertTrue((int) call("getRemainSaleTime") >= 172800 - 2);
        restart();
        assertTrue((int) call("getRemainSaleTime") >= 172800 - 2);
    }

    @Test
    public void adFreeIsKeptAndStopsEveryAd() throws Exception {
        call("internalSetAdFreeTrue");
        restart();
        assertEquals(true, call("internalGetAdFree"));
        call("internalShowFeatureView", "1");
        call("internalShowFullScreenSmall");
        call("internalShowFullScreenExitSmall");
        assertTrue(logs("ItechJni").stream().noneMatch(m -> m.startsWith("show")));
    }

    @Test
    public void bannerShowsOncePerPositionAndHides() throws Exception {
        // The same position twice shows once; a new position shows again, and after a hide the
        // same position shows again.
        call("internalShowFeatureView", "1");
        call("internalShowFeatureView", "1");
        assertEquals(List.of("showPopupAds", "showBanner"), logs("ItechJni"));

        call("internalShowFeatureView", "2");
        call("internalHideFeatureView");
        call("internalShowFeatureView", "2");
        assertEquals(List.of("showPopupAds", "showBanner", "showPopupAds", "showBanner", "hideBanner",
                "showPopupAds", "showBanner"), logs("ItechJni"));
    }

    @Test
    public void smallFullScreenAdsShowAndAskPlatform() throws Exception {
        // Each small full-screen show logs one popup, the hide logs nothing, and both queries pass
        // on Platform's false answers.
        call("internalShowFullScreenSmall");
        call("internalShowFullScreenExitSmall");
        call("internalHideFullScreenSmall");
        assertEquals(List.of("showPopupAds", "showPopupAds"), logs("ItechJni"));
        assertEquals(false, call("internalIsFullScreenSmallShowing"));
        assertEquals(false, call("internalIsFulScreenSmallReady"));
    }

    @Test
    public void fullScreenEventsTimeTheTaskAndTellUnityOfTheClose() throws Exception {
        Platform.fullScreenTaskBeginListener.onFullScreenTaskBegined();
        float left = (float) call("internalGetLeftTime");
        assertTrue(left >= 0 && left < 2000);

        Platform.fullScreenCloseListener.onFullSCreenClosed();
        assertTrue(logs("Unity").contains("Platform.onFullScreenSmallClosed()"));
    }

    @Test
    public void disableFeatureScreenMessagesPlatform() throws Exception {
        // The message goes through Platform's handler, which logs its what; call runs the looper,
        // so it is handled before the check.
        call("internalDisableFeatureScreen");
        assertTrue(logs("Platform").contains("message 1"));
    }

    @Test
    public void rateOpensTheMarketOrToasts() throws Exception {
        call("internalDirectToMarket");
        Intent market = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.eltavo.turboracing3d", market.getDataString());

        // With activity checking on, starting an intent no activity resolves throws, and a toast
        // is expected instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        call("internalDirectToMarket");
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreGamesAsksItech() throws Exception {
        call("internalMoreGames");
        assertEquals(List.of("showMore"), logs("ItechJni"));
    }

    @Test
    public void buyingCoinsIsUnpaidUnlessTheStoreIsPaid() throws Exception {
        // Index 1 is product_2 and index 0 is product_1; unpaid, the store logs a refusal and
        // Unity hears nothing, while once paid both succeed and only product_2 is consumed.
        call("callBilling", "1");
        assertTrue(logs("Unity").stream().noneMatch(m -> m.contains("onPurcaseSuccess")));

        Store.setPaid(true);
        call("callBilling", "0");
        call("callBilling", "1");
        assertTrue(logs("Unity").containsAll(List.of("Platform.onPurcaseSuccess(product_1)",
                "Platform.onPurcaseSuccess(product_2)")));
        assertEquals(List.of("purchase of product_2 not paid", "consumed product_2"), logs("Store"));

        // The null reaches the Intent parameter; Store answers false, so the result is expected to
        // go on to ItechJni.
        call("onActivityResult", "1", "2", null);
        assertEquals(List.of("onActivityResult 1 2"), logs("ItechJni"));
    }

    @Test
    public void itechPayAndRewardReachItechAndUnity() throws Exception {
        ItechJni.mSku = "product_3";
        call("onPaySuccess", "product_3");
        call("onPayFail", "declined");
        call("onFail");
        // A reward of 49 is expected to be dropped and 50 passed on.
        call("onReward", "49");
        call("onReward", "50");
        assertEquals(List.of("onSuccess 100", "onPayFail declined", "onFail", "onReward 50"), logs("ItechJni"));
        assertTrue(logs("Unity").contains("Platform.onPurcaseSuccess(product_3)"));
    }

    @Test
    public void videoAdEventsTellUnity() throws Exception {
        call("onFetchCompleted");
        call("onVideoCompleted", "video", "true");
        assertTrue(logs("Unity").containsAll(List.of("Platform.onUnityAdsFetchCompleted()",
                "Platform.onUnityAdsVideoCompleted()")));
    }

    @Test
    public void tvCheckIsTrueOnlyInTelevisionMode() throws Exception {
        assertEquals(false, call("checkPlayingPlatform"));
        UiModeManager uiModeManager = (UiModeManager) game.get().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(true, call("checkPlayingPlatform"));
    }

    @Test
    public void quitFinishesTheActivity() throws Exception {
        call("internalQuitGame");
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void lifecycleReachesPlatformAndDestroyEndsAdsAndStore() {
        // Destroy is expected to end the ads and the store and clear Platform's activity.
        game.pause().stop().destroy();
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"), logs("Platform"));
        assertEquals(List.of("destroyAds"), logs("ItechJni"));
        assertEquals(List.of("onDestroy"), logs("Store"));
        assertNull(Platform.getActivity());
    }
}
