/*
 * Checks the app's start in order: GDApplication fills GDAppInfo from the channel settings, the
 * splash shows its image and then opens GDActivity, and GDActivity sends its init to the SDK
 * server and sets up the plugins, or shows the server's refusal and sets up nothing.
 */
package welritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityStart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import welritec.base.model.GDAppInfo;
import welritec.game.GDApplication;
import welritec.game.GDSplashActivity;

/** Application start, splash, and the game activity's start with the SDK server. */
public class AppStartTest extends GameTest {

    @Test
    public void applicationReadsChannelSettings() {
        // Clears what an earlier start set, so the asserts below pass only if onCreate reads the
        // settings again.
        GDAppInfo.alreadyInit = false;
        GDAppInfo.gameId = GDAppInfo.publicKey = GDAppInfo.serverIP = "";
        GDApplication app = (GDApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertEquals("1093", GDAppInfo.gameId);
        assertEquals("1", GDAppInfo.channel);
        assertEquals("http://127.0.0.1:18093", GDAppInfo.serverIP);
        assertEquals("gr4ever-sdk-key1", GDAppInfo.publicKey);
        assertEquals("93", GDAppInfo.platformId);
        assertEquals("41", GDAppInfo.payType);
        assertEquals("34", GDAppInfo.chargeType);
        assertTrue(GDAppInfo.alreadyInit);
    }

    @Test
    public void splashShowsImageForTwoSecondsThenOpensGame() throws Exception {
        long start = System.currentTimeMillis();
        ActivityController<GDSplashActivity> splash = Robolectric.buildActivity(GDSplashActivity.class).setup();
        ImageView image = (ImageView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null));
        // The next activity may start no sooner than 1800 ms after the splash was built.
        assertTrue(System.currentTimeMillis() - start >= 1800);
        assertEquals(com.lanralor.plugin.GDActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(waitFor(() -> splash.get().isFinishing()));
    }

    @Test
    public void gameStartInitsWithServerAndCreatesPlatform() throws Exception {
        launch();
        // Exactly one login.do request, with act 4002, is the init; later logins would add more.
        assertEquals(1, got("/usercenter/login.do").size());
        assertEquals("4002", got("/usercenter/login.do").get(0).getString("act"));
        assertTrue(logged("IabHelper", "startSetup"));
        assertTrue(logged("Facebook", "sdkInitialize"));
        assertTrue(logged("JPush", "init"));
        assertTrue(logged("AppsFlyer", "startTracking"));
        assertTrue(logged("Supersonic", "initRewardedVideo YOUR_SUPERSONIC_APP_KEY user " + UnityStart.ANDROID_ID));
        assertTrue(logged("Supersonic", "initOfferwall"));
        assertTrue(logged("Tapjoy", "connect"));
        assertTrue(logged("GalaxyReavers", "onContentReady"));
        // No tip means the server accepted the init.
        assertNull(tip());
    }

    @Test
    public void refusedInitShowsServerMessageAndCreatesNothing() throws Exception {
        // Swaps in a server on the same port with a different key, so the init's signature fails
        // and the server answers "sign error".
        UnityStart.server.stop();
        sdkserver.SdkServer other = new sdkserver.SdkServer(sdkserver.SdkServer.PORT, "another-key-0000");
        other.start();
        try {
            UnityStart.startApp();
            assertEquals("sign error", tip());
            // Gives any late setup half a second to show itself before checking that no platform
            // was created.
            pump(500);
            assertFalse(UnityStart.created());
            assertFalse(logged("IabHelper", "startSetup"));
        } finally {
            other.stop();
            UnityStart.server.start();
        }
    }
}
