/*
 * Robolectric tests that call AppActivity's static ad methods the way the scripts do, then count
 * lines logged under the IronSource, Cocos2dxJavascriptJavaBridge and FacebookAppEvents tags.
 * setUp prepares the device, writes an ad id into the marker file, launches a root activity and
 * then clears the log, so each test sees only its own calls. The no-fill cases call
 * aa.setNoFill(true), and tearDown calls aa.setNoFill(false) after every test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ironsource.c.aa;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StudioServer;

/** Rewarded video and interstitial, as the game's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StudioServer server;

    @Before
    public void setUp() throws Exception {
        // The server answers /getVal with "0"; it is kept in a field so the rewarded-close test
        // can read the paths it got.
        server = Host.prepare("0");
        // A marker holding an id sends the launch down the stored-id path, as ServerJobsTest's
        // later-launch case shows, so no install report is made first.
        Files.write(Host.marker().toPath(), "stored-id".getBytes(StandardCharsets.UTF_8));
        Host.launch(true);
        // The launch itself logs IronSource and FacebookAppEvents lines, and clearing here keeps
        // them out of the counts below.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        aa.setNoFill(false);
    }

    /**
     * Gives the messages under one tag in log order, with no filtering.
     */
    private static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Counts lines containing the text, so one line that holds it twice still counts as one.
     */
    private static long count(String tag, String text) {
        return messages(tag).stream().filter(msg -> msg.contains(text)).count();
    }

    @Test
    public void rewardedVideoShowsOnceOnlineAndAsksThePurchaseLevelOnClose() {
        assertTrue(AppActivity.checkMopubRewardVideo());
        AppActivity.showMopubRewardVideo();

        assertEquals(1, count("IronSource", "showRewardedVideo"));
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", "showMopubRewardVideoStart"));
        assertEquals(1, count("FacebookAppEvents", "event V1_debug_all_ad_impression"));
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", "showMopubRewardVideoCompleted"));
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", "setResumeMusic"));
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", "mopubRewardedVideoClosed"));
        // settle gives the /getVal request up to 10000 ms to reach the server, idling the main
        // looper between checks.
        assertTrue(Host.settle(() -> Host.paths(server).contains("/getVal"), 10000));
    }

    @Test
    public void rewardedVideoWithNoFillOrOfflineOnlyTellsTheScripts() {
        aa.setNoFill(true);
        assertFalse(AppActivity.checkMopubRewardVideo());
        AppActivity.showMopubRewardVideo();
        // The exact one-line list shows the show call reported no video and sent no start or
        // completed call.
        assertEquals(List.of("var mopub = __require('mopub'); mopub.prototype.mopubNoVideo();"),
                messages("Cocos2dxJavascriptJavaBridge"));

        ShadowLog.clear();
        aa.setNoFill(false);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network gone, the show call reports no network even though setNoFill was set
        // back to false just above.
        shadowOf(manager).clearAllNetworks();
        AppActivity.showMopubRewardVideo();
        assertEquals(List.of("var mopub = __require('mopub'); mopub.prototype.mopubNoNetwork();"),
                messages("Cocos2dxJavascriptJavaBridge"));
        // The log was cleared before the offline call, so this count covers that call alone.
        assertEquals(0, count("IronSource", "showRewardedVideo"));
    }

    @Test
    public void readyInterstitialShowsOnceAndItsCloseLoadsTheNext() {
        assertTrue(aa.e());
        AppActivity.showInterstitial();

        assertEquals(1, count("IronSource", "showInterstitial"));
        assertEquals(1, count("Cocos2dxJavascriptJavaBridge", "showInterstitialSucc"));
        assertEquals(1, count("FacebookAppEvents", "event V1_debug_Interstitial_show"));
        // A single load after the show is the one that follows the close.
        assertEquals(1, count("IronSource", "loadInterstitial"));
        assertTrue(aa.e());
    }

    @Test
    public void interstitialNotReadyIsLoadedAndLoadFailuresRetryUpToTwenty() {
        aa.setNoFill(true);
        AppActivity.loadInterstitial();
        // With setNoFill(true), one loadInterstitial call ends in exactly 20 load lines, so the
        // retries stop at twenty.
        assertEquals(20, count("IronSource", "loadInterstitial"));
        assertFalse(aa.e());

        ShadowLog.clear();
        AppActivity.showInterstitial();
        assertEquals(0, count("IronSource", "showInterstitial"));
        // The log was cleared, yet 20 loads appear again, so showing when aa.e() is false starts a
        // new load with the same bound.
        assertEquals(20, count("IronSource", "loadInterstitial"));
        assertEquals(1, count("FacebookAppEvents", "event V1_debug_No_Interstitial_Ready"));
    }
}
