/*
 * Checks GDLog against the SDK server: a custom log message is queued in the database, sent to
 * logger.do and removed once acknowledged, and stays queued while the server is down; the device
 * info reaches cpAddIdfa.do once, and a second game start sends nothing more.
 */
package welritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityStart;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import welritec.base.db.DatabaseHelper;
import welritec.service.common.GDLog;

/** The custom game log queue and the device log, against the SDK server stand-in. */
public class LogTest extends GameTest {
    static final String LOGGER = "/usercenter/logger.do";

    @Test
    public void customLogIsSentAndDeletedOnceAcknowledged() throws Exception {
        ActivityController<Activity> game = launch();
        // A second helper on the same database file sees the queue that GDLog writes.
        DatabaseHelper queue = new DatabaseHelper(game.get());
        send("{\"type\":10,\"CustomGameLog\":\"level 3 cleared\"}");
        // Waits for both the request and the empty queue, so deletion after the acknowledgment is
        // checked too.
        assertTrue(waitFor(() -> !got(LOGGER).isEmpty() && queue.query() == null));
        JSONObject log = got(LOGGER).get(0);
        assertEquals("level 3 cleared", log.getString("gameLog"));
        assertEquals("93", log.getString("platId"));
        assertEquals(1005, log.getInt("act"));
    }

    @Test
    public void customLogStaysQueuedWhileServerIsAway() throws Exception {
        ActivityController<Activity> game = launch();
        DatabaseHelper queue = new DatabaseHelper(game.get());
        UnityStart.server.stop();
        try {
            send("{\"type\":11,\"CustomGameLog\":\"boss down\"}");
            // With the server stopped, the entry is still queued after 1.5 s.
            pump(1500);
            assertNotNull(queue.query());
        } finally {
            UnityStart.server.start();
        }
        // After the restart, the same entry is sent and then removed.
        assertTrue(waitFor(() -> queue.query() == null));
        assertEquals("boss down", got(LOGGER).get(0).getString("gameLog"));
    }

    @Test
    public void deviceLogIsSentUntilAcknowledgedThenNotAgain() throws Exception {
        ActivityController<Activity> game = launch();
        assertTrue(waitFor(() -> GDLog.getInstance(game.get()).helper.getBoolean("result", false)));
        JSONObject device = new JSONObject(got("/usercenter/cpAddIdfa.do").get(0).getString("idfaInfor"));
        assertEquals(GDLog.getInstance(game.get()).helper.getString("uuid", null), device.getString("userId"));
        assertEquals("1093", device.getString("gameId"));
        // A second game start: its second startTracking log shows its start has run, and the
        // stored result flag keeps the device info from being sent again.
        Robolectric.buildActivity(com.lanralor.plugin.GDActivity.class).setup();
        assertTrue(waitFor(() -> logCount("AppsFlyer", "startTracking") == 2));
        pump(500);
        assertEquals(1, got("/usercenter/cpAddIdfa.do").size());
    }
}
