/*
 * Hosts the Unity player and relays messages both ways between the game and the SDK layer in
 * GDGameService. gameSendMsgToSDK passes the game's text to the service together with the activity
 * held in the static currentActivity. Its callback turns each reply's obj, method and msg fields
 * into a UnitySendMessage call. onCreate sets currentActivity before initialising the service and
 * onDestroy clears it, so a message sent while no activity exists reaches the service with null.
 * Every lifecycle override calls the superclass first and then forwards the same event to
 * GDGameService.
 */
package com.lanralor.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solmetro.GalaxyReaversGame.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import welritec.base.model.GDAppInfo;
import welritec.base.model.GDSDKCallBack;
import welritec.baseService.GDGameService;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public  class GDActivity extends UnityPlayerActivity {


    /**
     * Static so it can be called without an instance; any reply arrives later through the callback
     * rather than as a return value.
     */
    public static  void gameSendMsgToSDK(String gameContent){
        Log.w("unity","2.Android 收到 Unity 的消息："+gameContent);
        GDGameService.gameSendMsgToSDKBy(gameContent, currentActivity, new GDSDKCallBack() {
            @Override
            public void sdkToGame(JSONObject message) {
                Log.d(GDAppInfo.baseTag,"sdk 给游戏发数据,业务数据"+message.toString());
                String obj = null;
                String method=null;
                String msg=null;
                // All three keys must be present; if one is missing, getString throws, the stack
                // trace is printed and nothing is forwarded to Unity.
                try {
                    obj = message.getString("obj");
                    method = message.getString("method");
                    msg = message.getString("msg");
                    Log.w("unity","3.Android回调给Unity -> arg0:" + obj +"   arg1:"+method +"  arg2:"+msg);
                    // The three values are the target object name, the method to invoke on it and
                    // its single string argument.
                    UnityPlayer.UnitySendMessage(obj,method,msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Starts the launcher in a new task, which sends the game to the background instead of closing
     * it.
     */
    public void CallHomeKey() {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
    }

    /**
     * Returns just "zh" for the Chinese-language China locale and otherwise joins language and
     * country with an underscore, e.g. en_US; a locale with no country gives "fr_".
     */
    public static String GetLanguage(){
        if( Locale.getDefault().getLanguage().equals("zh") && "CN".equals(Locale.getDefault().getCountry())) {
            return "zh";
        }
        return Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry();
    }

    //回传数据
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
        跑到这里看日志来确定activity实例
         */
        Log.d(GDAppInfo.baseTag,"主activity被初始化，将保存当前activity");
        // Assigned before the service is initialised, so a message arriving during that call
        // already finds this activity.
        currentActivity = this;

        // A JSONException from service initialisation is only printed, and the activity still
        // finishes creating.
        try {
            GDGameService.activity_onCreate(this,savedInstanceState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GDGameService.activity_onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GDGameService.activity_onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(GDAppInfo.baseTag,"主activity被销毁，将清空当前activity");
        currentActivity =null;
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
        GDGameService.activity_onActivityResult(requestCode,resultCode,data);
    }


    //activity_onRestart
    @Override
    protected void onRestart() {
        super.onRestart();
        GDGameService.activity_onRestart();
    }
}
