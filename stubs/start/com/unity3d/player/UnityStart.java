// Stand-in for the Unity engine's part at the start, which is not rebuilt. Under Robolectric as the
// Android host, it starts the SDK server stand-in, then the app as Android does from the manifest
// (the application, the launcher activity and the game activity that it opens), and lets the SDK
// init answer. Then it reads the game's messages from standard input, one JSON object a line, and
// hands each to GDActivity.gameSendMsgToSDK as Unity's C# does. It prints what comes back to Unity,
// each dialog or toast that the SDK shows, and the stand-ins' lines. At the end of input the game
// activity is paused, stopped and destroyed.
// Run after the build: mvn -q exec:java@start < messages.txt
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanralor.plugin.GDActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

public class UnityStart {
    /** The tags whose lines a person at the start sees: the stand-ins' and the SDK plugins'. */
    static final List<String> SHOWN_TAGS = Arrays.asList("IabHelper", "Facebook", "AppsFlyer", "PlayServices",
            "Supersonic", "Tapjoy", "JPush", "GOODGOOGLE", "GDFACEBOOK", "GOODJPUSH", "GalaxyReavers");

    public static final String ANDROID_ID = "5e1f0c2a9b7d3e84";

    public static SdkServer server;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Play.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Play {
        private int logs, dialogs, toasts;

        @Test
        public void play() throws Exception {
            UnityPlayer.game = (obj, method, msg) -> System.out.println("[Unity] " + obj + "." + method + " " + msg);
            ActivityController<Activity> game = launch();
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                System.out.println("> " + line);
                GDActivity.gameSendMsgToSDK(line);
                pump(1500);
                show();
            }
            game.pause().stop().destroy();
            show();
            server.stop();
        }

        private void show() {
            List<ShadowLog.LogItem> items = ShadowLog.getLogs();
            for (; logs < items.size(); logs++) {
                if (SHOWN_TAGS.contains(items.get(logs).tag)) {
                    System.out.println("[" + items.get(logs).tag + "] " + items.get(logs).msg);
                }
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (; dialogs < shown.size(); dialogs++) {
                if (shown.get(dialogs) instanceof AlertDialog) {
                    CharSequence text = shadowOf((AlertDialog) shown.get(dialogs)).getMessage();
                    if (!TextUtils.isEmpty(text)) {
                        System.out.println("[dialog] " + text);
                    }
                }
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Starts the SDK server stand-in once, on the port and with the key of the channel settings. */
    public static void startServer() throws Exception {
        if (server == null) {
            server = new SdkServer(SdkServer.PORT, SdkServer.PUBLIC_KEY);
            server.start();
        }
    }

    /**
     * Starts the app from its manifest: the launcher activity, then the activity that it opens,
     * through create, start and resume; returns that one once the SDK init has answered, with the
     * ad networks given a bounded while to get ready.
     */
    public static ActivityController<Activity> launch() throws Exception {
        ActivityController<Activity> game = startApp();
        if (created()) {
            waitFor(() -> logged("GalaxyReavers", "onContentReady") && logged("GalaxyReavers",
                    "onVideoAvailabilityChanged:true"), 5000);
        }
        return game;
    }

    /** As launch, but returns as soon as the SDK init has answered. */
    public static ActivityController<Activity> startApp() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The emulated device's own id, as every Android device has one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Activity> splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 5000)) {
            throw new IllegalStateException("the launcher opened no activity");
        }
        ActivityController<Activity> game = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup();
        if (!waitFor(() -> created() || tip() != null, 10000)) {
            throw new IllegalStateException("the SDK init did not answer");
        }
        return game;
    }

    /** Whether the platform service has been created, which follows a good SDK init. */
    public static boolean created() {
        return logged("AppsFlyer", "startTracking");
    }

    /** The message of the latest dialog that the SDK showed, if any. */
    public static CharSequence tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence text = dialog == null ? null : shadowOf(dialog).getMessage();
        return TextUtils.isEmpty(text) ? null : text;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    public static boolean logged(String tag, String start) {
        return logCount(tag, start) > 0;
    }

    /** How many lines logged under this tag start with this text. */
    public static long logCount(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }

    /** Lets the main looper, its clock and the background work run for about this long. */
    public static void pump(long millis) throws InterruptedException {
        waitFor(() -> false, millis);
    }

    /** Runs the main looper until the condition holds, for at most this long; says whether it held. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
