/*
 * Robolectric tests that drive the game's activities and check the results in three ways: through
 * log lines the stubbed SDKs write, through listener callbacks, and through Robolectric's record
 * of started activities and toasts. Several steps depend on process-wide state that the test sets
 * itself: the default Locale, IabHelper.storePays, a helper registered with SdkLifeCycleManager,
 * and the static billing objects of GooglePayActivity.
 */
package welritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;
import com.lanralor.plugin.GDActivity;
import com.solmetro.billing.GooglePayActivity;
import com.unity3d.player.NativeLoader$1;
import com.unity3d.player.UnityStart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import welritec.base.lifecycle.ISdkLifeCycleHelper;
import welritec.base.lifecycle.SdkLifeCycleManager;
import welritec.service.common.GDMoreGameView;

/** The game activity's lifecycle, the more games screen, GooglePayActivity and the calls Unity makes. */
public class ScreensTest extends GameTest {

    @Test
    public void lifecycleReachesAdNetworksBillingFacebookAndHelpers() throws Exception {
        // Each callback appends its own name, so the list compared at the end checks both which
        // lifecycle calls reach a registered helper and the order they come in.
        List<String> calls = new ArrayList<String>();
        SdkLifeCycleManager.register(new ISdkLifeCycleHelper() {
            @Override public void onCreate() { calls.add("create"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result"); }
        });
        ActivityController<Activity> game = launch();
        game.pause().stop().restart().resume();
        assertTrue(logged("Supersonic", "onPause") && logged("Supersonic", "onResume"));
        assertTrue(logged("Tapjoy", "onActivityStop"));
        // Two starts are expected: one from the launch and one on the way back from stop.
        assertEquals(2, logCount("Tapjoy", "onActivityStart"));
        Intent screen = new Intent("some.screen");
        game.get().startActivityForResult(screen, 7);
        // receiveResult hands request 7 with RESULT_OK, whose value is -1, to the activity's
        // onActivityResult. The stub CallbackManager has no handler for 7, so it returns false,
        // and the stub IabHelper returns false too.
        shadowOf(game.get()).receiveResult(screen, Activity.RESULT_OK, null);
        assertTrue(logged("Facebook", "onActivityResult 7 -1"));
        assertTrue(logged("IabHelper", "handleActivityResult 7 -1"));
        game.pause().stop().destroy();
        assertTrue(logged("IabHelper", "dispose"));
        assertEquals(List.of("create", "resume", "pause", "stop", "restart", "resume", "result", "pause", "stop", "destroy"), calls);
    }

    @Test
    public void moreGamesOpensPageForLocaleAndBackClosesIt() {
        // Simplified Chinese gives the bare page, while en_US adds request_locale=en_us
        // (lowercased) and system=android.
        assertEquals("https://games.example/moregame.html", openMoreGames(Locale.SIMPLIFIED_CHINESE).getUrl());
        WebView page = openMoreGames(Locale.US);
        assertEquals("https://games.example/moregame.html?request_locale=en_us&system=android", page.getUrl());
        Activity screen = (Activity) page.getContext();
        Button back = screen.findViewById(com.example.gdmainlib.R.id.more_game_back_button);
        assertEquals("Back", back.getText().toString());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    private static WebView openMoreGames(Locale locale) {
        // Locale.setDefault changes the whole JVM's default and stays changed after this helper
        // returns, so each call sets the locale the next URL depends on.
        Locale.setDefault(locale);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GDMoreGameView.open(host);
        // Robolectric only records a started activity, so the intent that open() sent is taken
        // here and the screen is built from it by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(GDMoreGameView.class, intent).setup().get();
        WebView page = screen.findViewById(com.example.gdmainlib.R.id.more_game_webview);
        return page;
    }

    @Test
    public void googlePayActivityLaunchesOnePurchaseFlowAndClosesOnResult() {
        Purchase[] bought = new Purchase[1];
        // Both the helper and the listener are set on the class before the activity is built,
        // because the purchase finishes during setup().
        GooglePayActivity.setmHelper(new IabHelper(RuntimeEnvironment.getApplication(), "key"));
        GooglePayActivity.setmPurchaseFinishedListener((result, purchase) -> bought[0] = purchase);
        // Left false, the stub would hand the listener a null purchase, and bought[0].getSku()
        // would throw.
        IabHelper.storePays = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GooglePayActivity.class)
                .putExtra("ProductId", "com.solmetro.tier1_2").putExtra("mOrderId", "A1").putExtra("callBack", "cb");
        Activity pay = Robolectric.buildActivity(GooglePayActivity.class, intent).setup().get();
        assertEquals("com.solmetro.tier1_2", bought[0].getSku());
        // The payload joins the order id and the callback name with ';': 'A1' and 'cb' give
        // 'A1;cb'.
        assertEquals("A1;cb", bought[0].getDeveloperPayload());
        assertEquals(1, logCount("IabHelper", "launchPurchaseFlow"));
        Intent store = new Intent("store");
        pay.startActivityForResult(store, 10001);
        shadowOf(pay).receiveResult(store, Activity.RESULT_OK, new Intent());
        // The stub helper's handleActivityResult returns false for 10001, yet the activity is
        // expected to be finishing once the result arrives.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void nativeLoaderCallbackShowsItsToast() {
        NativeLoader$1.Callback(RuntimeEnvironment.getApplication());
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("ᴴᵃᶜᵏᵉᵈ: ˢᵃᵐᵖˡᵉ, ᴱˣᵃᵐᵖˡᵉ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeKeyStartsHomeScreenInNewTaskAndLanguageIsGiven() {
        GDActivity game = Robolectric.buildActivity(GDActivity.class).setup().get();
        game.CallHomeKey();
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Masking keeps only the NEW_TASK bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the language comes back for simplified Chinese ('zh'), but language and country
        // come back for traditional Chinese ('zh_TW') and US English ('en_US').
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh", GDActivity.GetLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zh_TW", GDActivity.GetLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en_US", GDActivity.GetLanguage());
    }

    @Test
    public void messageThroughOtherGameActivityReachesUnity() throws Exception {
        UnityStart.startServer();
        // welritec.game.GDActivity is a different class from the imported
        // com.lanralor.plugin.GDActivity, hence the full name.
        Robolectric.buildActivity(welritec.game.GDActivity.class).setup();
        // The message is sent only after UnityStart::created holds, and startServer is called
        // before the activity is built.
        assertTrue(waitFor(UnityStart::created));
        welritec.game.GDActivity.gameSendMsgToSDK("{\"type\":13}");
        assertEquals("--", awaitUnity("13").getString("com.solmetro.alternatetiera_1"));
    }
}
