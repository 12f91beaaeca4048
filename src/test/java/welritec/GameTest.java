/*
 * Base for these Robolectric tests: before each test it resets static state that the program keeps
 * between runs, points Unity's message sink at a list owned by the test, and starts the SDK server
 * with its request list cleared; the helpers then read those two lists or forward to UnityStart.
 */
package welritec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.lanralor.plugin.GDActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityStart;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import welritec.service.common.GDLog;

/** Runs the program as it joins itself: the manifest's app, Unity's messages, the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Synchronized because messages may be added from other threads while a test reads them;
     * readers still lock it while iterating.
     */
    private final List<String[]> unity = Collections.synchronizedList(new ArrayList<String[]>());

    @Before
    public void freshRun() throws Exception {
        // Robolectric keeps the program's static fields from one test to the next.
        GDLog log = (GDLog) field(GDLog.class, "sInstance").get(null);
        // Cancels the previous log instance's timer before dropping it, so that timer stops
        // running into this test.
        if (log != null && log.timer != null) {
            log.timer.cancel();
        }
        // With sInstance null, GDLog keeps no instance from the last test.
        field(GDLog.class, "sInstance").set(null, null);
        ((List<?>) field(IabHelper.class, "owned").get(null)).clear();
        // Records each Unity message as obj, method and text in this test's list.
        UnityPlayer.game = (obj, method, msg) -> unity.add(new String[] { obj, method, msg });
        UnityStart.startServer();
        UnityStart.server.start();
        // Cleared so got() sees only requests made during this test.
        UnityStart.server.received.clear();
    }

    @After
    public void storeUnpaid() {
        // Puts the test store back to not paying after each test.
        IabHelper.storePays = false;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField with setAccessible reaches private static fields; get and set then pass
        // null as the instance.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static ActivityController<Activity> launch() throws Exception {
        return UnityStart.launch();
    }

    protected static void send(String json) {
        GDActivity.gameSendMsgToSDK(json);
    }

    /** What reached Unity so far, each sent to Main.GoodSDKtoGameMessage. */
    protected List<JSONObject> toUnity() throws JSONException {
        List<JSONObject> messages = new ArrayList<JSONObject>();
        synchronized (unity) {
            for (String[] m : unity) {
                // Every message must go to Main's GoodSDKtoGameMessage, or the read fails.
                assertEquals("Main", m[0]);
                assertEquals("GoodSDKtoGameMessage", m[1]);
                messages.add(new JSONObject(m[2]));
            }
        }
        return messages;
    }

    /** Waits for Unity's first message with this "type" (or "act"), or null. */
    protected JSONObject awaitUnity(String type) throws Exception {
        JSONObject[] found = new JSONObject[1];
        // waitFor's result is ignored, so found[0] stays null on timeout.
        waitFor(() -> {
            try {
                for (JSONObject m : toUnity()) {
                    // type is read, falling back to act only when type is missing: {"act":"1503"}
                    // matches "1503", but {"type":"2","act":"1503"} does not.
                    if (type.equals(m.optString("type", m.optString("act")))) {
                        found[0] = m;
                        return true;
                    }
                }
                return false;
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
        return found[0];
    }

    /** The requests that the SDK server stand-in got on this path. */
    protected static List<JSONObject> got(String path) {
        List<JSONObject> requests = new ArrayList<JSONObject>();
        // Locked while iterating, since the server may add requests from its own thread.
        synchronized (UnityStart.server.received) {
            for (JSONObject r : UnityStart.server.received) {
                if (r.optString("path").equals(path)) {
                    requests.add(r);
                }
            }
        }
        return requests;
    }

    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each wait gives up after 10000 ms.
        return UnityStart.waitFor(condition, 10000);
    }

    protected static void pump(long millis) throws InterruptedException {
        UnityStart.pump(millis);
    }

    protected static boolean logged(String tag, String start) {
        return UnityStart.logged(tag, start);
    }

    protected static long logCount(String tag, String start) {
        return UnityStart.logCount(tag, start);
    }

    protected static String tip() {
        CharSequence tip = UnityStart.tip();
        return tip == null ? null : tip.toString();
    }
}
