/*
 * Sends Unity's messages through GDActivity and follows them to the SDK server and back: an answer
 * reaching Unity, bad input, official login with its token and per-player userId, and Google pay
 * from order to check and consumption, including a purchase left unconsumed and sent again later.
 */
package welritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityStart;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The message channel, official login, pay and inventory, from Unity's messages to the server and back. */
public class ChannelLoginPayTest extends GameTest {
    /**
     * A type 2 pay request through payChannel 2; tests vary it by removing fields.
     */
    static final String PAY = "{\"type\":2,\"actorid\":\"7\",\"actorlevel\":\"3\",\"areaid\":\"1\",\"opersys\":\"android\","
            + "\"edition\":\"1\",\"productID\":\"com.solmetro.tier3_3\",\"money\":\"0.99\",\"gameServerParame\":\"srv-1\","
            + "\"payChannel\":2}";
    static final String CHECK = "/usercenter/googleCheck.do";

    @Test
    public void messageReachesPlatformAndItsAnswerReachesUnity() throws Exception {
        launch();
        send("{\"type\":13}");
        assertEquals("--", awaitUnity("13").getString("com.solmetro.tier3_3"));
    }

    @Test
    public void emptyMessageIsIgnoredAndBadJsonShowsTip() throws Exception {
        launch();
        send("");
        pump(300);
        assertNull(tip());
        send("not json");
        assertTrue(waitFor(() -> tip() != null));
        // The tip carries the JSONException text for input that is not a JSON object.
        assertTrue(tip().contains("cannot be converted to JSONObject"));
        assertTrue(toUnity().isEmpty());
    }

    @Test
    public void officialLoginGetsTokenAndKeepsEachPlayersUserId() throws Exception {
        launch();
        send("{\"type\":1,\"loginChannel\":2,\"username\":\"ann\"}");
        JSONObject ann = awaitUnity("1");
        assertEquals(32, ann.getString("token").length());
        // Index 1 skips the init's login.do request; the login message is sent on whole as
        // verifyInfo.
        assertEquals("{\"type\":1,\"loginChannel\":2,\"username\":\"ann\"}",
                got("/usercenter/login.do").get(1).getString("verifyInfo"));
        send("{\"type\":1,\"loginChannel\":2,\"username\":\"bob\"}");
        send("{\"type\":1,\"loginChannel\":2,\"username\":\"ann\"}");
        assertTrue(waitFor(() -> unityCount() == 3));
        // Different players get different userIds and the same player keeps hers, but every login
        // gets a new token.
        assertNotEquals(ann.getString("userId"), toUnity().get(1).getString("userId"));
        assertEquals(ann.getString("userId"), toUnity().get(2).getString("userId"));
        assertNotEquals(ann.getString("token"), toUnity().get(2).getString("token"));
    }

    @Test
    public void loginWithoutUsernameShowsServerMessage() throws Exception {
        launch();
        send("{\"type\":1,\"loginChannel\":2}");
        assertTrue(waitFor(() -> tip() != null));
        assertEquals("login failed: no username", tip());
        assertTrue(toUnity().isEmpty());
    }

    @Test
    public void unpaidPurchaseSendsNothingToUnity() throws Exception {
        launch();
        send(PAY);
        assertTrue(waitFor(() -> logged("GOODGOOGLE", "Error purchasing")));
        // The order request still reached the server, with the product id as param and the game
        // server value passed through.
        JSONObject order = got("/usercenter/chargeManager.do").get(0);
        assertEquals("com.solmetro.tier3_3", order.getString("param"));
        assertEquals("srv-1", order.getString("gameServerParam"));
        // The payload handed to the store is digits, a semicolon, and then the check URL on the
        // configured server.
        assertTrue(ShadowLog.getLogsForTag("IabHelper").stream().anyMatch(i -> i.msg.matches(
                "launchPurchaseFlow com\\.solmetro\\.tier3_3 payload \\d+;http://127\\.0\\.0\\.1:18093" + CHECK)));
        assertTrue(toUnity().isEmpty());
        assertTrue(got(CHECK).isEmpty());
    }

    @Test
    public void paidPurchaseReachesUnityIsCheckedAndConsumed() throws Exception {
        launch();
        // Makes the test store complete the purchase; GameTest resets it after each test.
        IabHelper.storePays = true;
        send(PAY);
        assertEquals("{\"type\":\"2\",\"orderID\":\"srv-1\"}", awaitUnity("2").toString());
        assertTrue(waitFor(() -> logged("IabHelper", "consumeAsync com.solmetro.tier3_3 consumed")));
        JSONObject check = got(CHECK).get(0);
        // The signed purchase data's developerPayload starts with the order id sent in the check,
        // followed by a semicolon.
        assertTrue(check.getString("signdata").contains("\"developerPayload\":\"" + check.getString("orderid") + ";"));
    }

    @Test
    public void payWithoutAreaIdMakesNoOrder() throws Exception {
        launch();
        send(PAY.replace("\"areaid\":\"1\",", ""));
        pump(500);
        assertTrue(got("/usercenter/chargeManager.do").isEmpty());
        assertTrue(!logged("IabHelper", "launchPurchaseFlow"));
    }

    @Test
    public void unconsumedPurchaseIsResentWithInventoryAndConsumed() throws Exception {
        launch();
        IabHelper.storePays = true;
        // Wraps the Unity sink so the server stops right after Unity gets the purchase answer,
        // leaving the check without a server; the tip then shows the failure.
        UnityPlayer.Game record = UnityPlayer.game;
        UnityPlayer.game = (obj, method, msg) -> {
            record.onMessage(obj, method, msg);
            UnityStart.server.stop(); // the purchase check can't reach the server
        };
        send(PAY);
        assertTrue(waitFor(() -> tip() != null));
        assertTrue(got(CHECK).isEmpty());
        UnityPlayer.game = record;
        UnityStart.server.start();
        // After the server restarts, the type 13 request lets the unconsumed purchase be found,
        // sent to the check once, and then consumed.
        send("{\"type\":13}");
        assertTrue(waitFor(() -> logged("IabHelper", "consumeAsync com.solmetro.tier3_3 consumed")));
        assertEquals(1, got(CHECK).size());
    }

    /**
     * Wraps toUnity's checked JSONException so it can be used inside waitFor's lambda.
     */
    private int unityCount() {
        try {
            return toUnity().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
