/*
 * A Unity player activity that bridges the game and an SDK service. gameSendMsgToSDK forwards a
 * message string, plus the stored activity, to GDGameService. The SDK's JSON reply is unpacked and
 * pushed back into Unity through UnitySendMessage. Each lifecycle callback first runs the
 * superclass handler, then notifies GDGameService. The static currentActivity is shared state: it
 * is set in onCreate and cleared in onDestroy.
 */
package welritec.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solmetro.GalaxyReaversGame.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import welritec.base.model.GDAppInfo;
import welritec.base.model.GDSDKCallBack;
import welritec.baseService.GDGameService;

import org.json.JSONException;
import org.json.JSONObject;

public class GDActivity extends UnityPlayerActivity {

    /**
     * Static so that the static bridge method can reach the live activity. It is null before
     * onCreate and after onDestroy.
     */
    public static Activity currentActivity = null;

    /**
     * Passes currentActivity as it stands, so a call made outside the activity's lifetime hands
     * the service null. Replies arrive asynchronously through the anonymous callback, not as a
     * return value.
     */
    public static void gameSendMsgToSDK(String msg){
        Log.w("unity","2.Android 收到 Unity 的消息："+msg);
        GDGameService.gameSendMsgToSDKBy(msg, currentActivity, new GDSDKCallBack() {
            @Override
            public void sdkToGame(JSONObject msg) {

                Log.d(GDAppInfo.baseTag,"sdk 给游戏发数据,业务数据为:"+msg.toString());
                String obj = null;
                String method = null;
                String sdkMsg = null;
                try {
                    // The reply must hold string fields obj, method and msg. If any one is
                    // missing, JSONException is caught and nothing reaches Unity.
                    obj = msg.getString("obj");
                    method = msg.getString("method");
                    sdkMsg = msg.getString("msg");
                    Log.w("unity","3.Android回调给Unity -> arg0:"+obj+"   arg1:"+method+"  arg2:"+sdkMsg);
                    // Unity looks up the GameObject named obj and invokes its method named method,
                    // with sdkMsg as the single string argument.
                    UnityPlayer.UnitySendMessage(obj, method, sdkMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Sends the user to the home screen without finishing this activity. NEW_TASK lets the
     * launcher start in its own task.
     */
    public void  CallHomeKey(){
        Intent i= new Intent(Intent.ACTION_MAIN);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        i.addCategory(Intent.CATEGORY_HOME);

        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保存当前activity
        Log.d(GDAppInfo.baseTag,"主activity被初始化，将保存当前activity");
        // Stored before the service's onCreate runs, so bridge calls made from then on see this
        // activity.
        currentActivity=this;
        try {
            // A JSON error during service setup is only printed, and the activity keeps starting.
            GDGameService.activity_onCreate(this, savedInstanceState);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GDGameService.activity_onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空当前activity
        Log.d(GDAppInfo.baseTag,"主activity被销毁，将清空当前activity");
        // Cleared before the service's onDestroy, so later bridge calls pass null.
        currentActivity=null;
        GDGameService.activity_onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GDGameService.activity_onStart();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GDGameService.activity_onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GDGameService.activity_onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GDGameService.activity_onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GDGameService.activity_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GDGameService.activity_onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GDGameService.activity_onResume();
    }
}
