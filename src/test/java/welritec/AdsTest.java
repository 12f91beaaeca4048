/*
 * Drives the ad messages as Unity would send them and checks both what the ad networks logged and
 * what reached Unity: a video shows only once one is available, offerwall credits and a Tapjoy
 * balance come back to Unity, requests made before the networks are set up show nothing, and
 * AppsFlyer events follow the tutorial and level messages.
 */
package welritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanralor.plateform.GDAbroadPlateService;
import com.unity3d.player.UnityStart;

import org.json.JSONObject;
import org.junit.Test;

/** Rewarded video, offerwalls and AppsFlyer events, after the ad networks' init on the ad-id thread. */
public class AdsTest extends GameTest {

    @Test
    public void rewardedVideoIsShownOnceAvailableAndRewardReachesUnity() throws Exception {
        UnityStart.startApp();
        assertTrue(waitFor(() -> logged("Supersonic", "initRewardedVideo")));
        send("{\"type\":12}");
        // Runs every task posted to the main looper, so the asserts below see any show or answer
        // the first request could trigger.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("Supersonic", "showRewardedVideo"));
        assertFalse(logged("AppsFlyer", "trackEvent"));
        assertTrue(toUnity().isEmpty());

        // Once the network reports a video available, the same type 12 message shows it and the
        // reward of 5 Crystals comes back.
        assertTrue(waitFor(() -> logged("GalaxyReavers", "onVideoAvailabilityChanged:true")));
        send("{\"type\":12}");
        JSONObject reward = awaitUnity("12");
        assertEquals("Crystals", reward.getString("rewardName"));
        assertEquals("5", reward.getString("rewardAmount"));
        assertTrue(logged("AppsFlyer", "trackEvent af_ads_video_watch"));
    }

    @Test
    public void offerwallCreditsReachUnityAndAreTracked() throws Exception {
        launch();
        send("{\"type\":14}");
        JSONObject credited = awaitUnity("14");
        assertEquals("10", credited.getString("credits"));
        // totalCredits is only checked to be at least the 10 just credited.
        assertTrue(Integer.parseInt(credited.getString("totalCredits")) >= 10);
        assertTrue(logged("AppsFlyer", "trackEvent af_ads_offerwall_use {af_ads_offerwall_use=af_ads_offerwall_use, af_score=10}"));
    }

    @Test
    public void tapjoyOfferwallBalanceReachesUnityIsSpentAndContentReloads() throws Exception {
        launch();
        send("{\"type\":15}");
        JSONObject balance = awaitUnity("1503");
        assertEquals("Gems", balance.getString("currencyName"));
        assertEquals("25", balance.getString("balance"));
        assertTrue(logged("Tapjoy", "spendCurrency 25, balance 0"));
        // Two content requests: one at setup and one after spending, when the content reloads.
        assertEquals(2, logCount("Tapjoy", "requestContent"));
    }

    @Test
    public void adsAskedBeforeTheAdNetworksAreSetUpShowNothing() throws Exception {
        // A platform service not yet created, nor its ad-id task run, as while the SDK init is answered.
        GDAbroadPlateService early = new GDAbroadPlateService();
        // Each type goes to a service whose ad-id task has not run; only a log line is expected,
        // and no ad network is asked to show anything.
        for (String type : new String[] { "12", "14", "15" }) {
            early.gameSendMsgToSdk(null, new JSONObject("{\"type\":" + type + "}"));
        }
        assertTrue(logged("GalaxyReavers", "TapJoyOfferwall"));
        assertFalse(logged("Supersonic", "show"));
        assertFalse(logged("Tapjoy", "showContent"));
    }

    @Test
    public void appsFlyerTracksTutorialAndAnimationOnlyLogs() throws Exception {
        launch();
        send("{\"type\":23}");
        assertTrue(waitFor(() -> logged("GalaxyReavers", "Start Animation Completion")));
        // The animation message only logs, so no AppsFlyer event may exist before the tutorial
        // message.
        assertFalse(logged("AppsFlyer", "trackEvent"));
        send("{\"type\":21}");
        assertTrue(waitFor(() -> logged("AppsFlyer",
                "trackEvent af_tutorial_completion {af_content_id=Tutorial Completion, af_success=SUCCESS}")));
    }

    @Test
    public void levelEventIsTrackedOnlyWithLevel() throws Exception {
        launch();
        send("{\"type\":22}");
        send("{\"type\":22,\"level\":\"3\"}");
        assertTrue(waitFor(() -> logged("AppsFlyer", "trackEvent af_level_achieved {af_level=3, af_score=100}")));
        // A count of one shows that the first message, without a level, tracked nothing.
        assertEquals(1, logCount("AppsFlyer", "trackEvent af_level_achieved"));
    }
}
