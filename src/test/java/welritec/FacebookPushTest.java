/*
 * Checks Facebook share, like and push tags through Unity's messages: a share opens the share
 * screen with the message's fields and its result reaches the Facebook callback, a share without
 * url opens nothing, a like button appears on the game screen, and push tags are set, without
 * refused ones, only for pushType 1.
 */
package welritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Facebook share and like, and the device's push tags. */
public class FacebookPushTest extends GameTest {
    /**
     * A type 9 share request; one test removes its url field to check what happens without it.
     */
    static final String SHARE = "{\"type\":9,\"title\":\"Galaxy\",\"description\":\"Join me\","
            + "\"url\":\"https://example.org/g\",\"imageUrl\":\"https://example.org/g.png\"}";

    @Test
    public void shareStartsShareScreenAndItsResultEndsInCallback() throws Exception {
        ActivityController<Activity> game = launch();
        send(SHARE);
        // A one-element array lets the lambda hand out the share request it found.
        ShadowActivity.IntentForResult[] share = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> (share[0] = shareScreen(game.get())) != null));
        assertEquals("Galaxy", share[0].intent.getStringExtra("title"));
        assertEquals("Join me", share[0].intent.getStringExtra("description"));
        assertEquals("https://example.org/g", share[0].intent.getStringExtra("url"));
        assertEquals("https://example.org/g.png", share[0].intent.getStringExtra("imageUrl"));
        // Answers the share request as Android would, which ends in the Facebook callback logging
        // Success.
        shadowOf(game.get()).receiveResult(share[0].intent, Activity.RESULT_OK, new Intent());
        assertTrue(logged("GDFACEBOOK", "Success"));
        send(SHARE);
        assertTrue(waitFor(() -> (share[0] = shareScreen(game.get())) != null));
        // A cancelled result with no data ends in the cancel log.
        shadowOf(game.get()).receiveResult(share[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(logged("GDFACEBOOK", "cancel"));
    }

    @Test
    public void shareWithoutUrlShowsNothing() throws Exception {
        ActivityController<Activity> game = launch();
        send(SHARE.replace("\"url\":\"https://example.org/g\",", ""));
        pump(300);
        assertNull(shareScreen(game.get()));
        assertFalse(logged("Facebook", "share"));
    }

    /**
     * Drains the activity's queue of started-for-result intents and returns the first share
     * action, or null; intents taken before it are gone, so each call sees only what started since
     * the last call.
     */
    private static ShadowActivity.IntentForResult shareScreen(Activity game) {
        for (ShadowActivity.IntentForResult started; (started = shadowOf(game).getNextStartedActivityForResult()) != null; ) {
            if (ShareDialog.ACTION_SHARE.equals(started.intent.getAction())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void likeButtonIsOnGameScreen() throws Exception {
        ActivityController<Activity> game = launch();
        send("{\"type\":19}");
        View[] like = new View[1];
        // Searches from the decor view down, so the like button is found wherever it was added.
        assertTrue(waitFor(() -> (like[0] = find(game.get().getWindow().getDecorView())) != null));
        assertEquals("Like", ((LikeView) like[0]).getText().toString());
        assertTrue(like[0].isShown());
    }

    /**
     * Depth-first search returning the first LikeView, or null when there is none.
     */
    private static View find(View view) {
        if (view instanceof LikeView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pushTagsAreSetLeavingRefusedOnesOut() throws Exception {
        launch();
        send("{\"type\":6,\"pushType\":1,\"tags\":\"vip,bad tag!,level_3\"}");
        // The callback's log shows code 0 and the tags in their given order, with "bad tag!" left
        // out.
        assertTrue(waitFor(() -> logged("GOODJPUSH", "设置推送标签结果: code=0, tags=[vip, level_3]")));
        assertTrue(logged("JPush", "setTags [vip, level_3]"));
    }

    @Test
    public void otherPushTypeDoesNothing() throws Exception {
        launch();
        send("{\"type\":6,\"pushType\":2,\"tags\":\"vip\"}");
        pump(300);
        // init was logged, so the push plugin is running; only setTags is absent.
        assertTrue(logged("JPush", "init"));
        assertFalse(logged("JPush", "setTags"));
    }
}
