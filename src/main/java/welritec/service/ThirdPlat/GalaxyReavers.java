/*
 * Connects a game to Google Play in-app billing and Unity Ads through the GDThirdPlatService
 * lifecycle and message hooks. activity_onCreate must run first: it stores the activity, starts
 * IabHelper setup and initializes ads, and only a successful setup sets iap_is_ok, which gates
 * purchases. The game sends JSON through doSpecialMsg, whose "act" value picks a purchase (10) or
 * a rewarded video (11). Results come back asynchronously through the listener fields, which
 * consume purchases and report to the game with GDSDKMsg.sendMsgToGame, using the same act codes
 * as strings.
 */
package welritec.service.ThirdPlat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import welritec.baseService.GDSDKMsg;
import welritec.baseService.GDThirdPlatService;

import org.json.JSONException;
import org.json.JSONObject;

public class GalaxyReavers extends GDThirdPlatService {

    private Context mContext;
    private Activity mActivity;
    static final String TAG ="GalaxyReavers";
    /**
     * Same value that googlePay passes as a literal purchase request code; IabHelper matches it
     * against the request code handed to activity_onActivityResult.
     */
    static final int RC_REQUEST = 10001;
    IabHelper mHelper;
    int mTank;
    /**
     * Written by googlePay and read later by mPurchaseFinishedListener, so a purchase result is
     * reported with whichever order ID the most recent googlePay call stored.
     */
    String orderID;
    /**
     * Set and cleared only by mServiceConn; activity_onDestroy unbinds only while it is non-null.
     */
    private IInAppBillingService mService;

    /*-------生命周期回调-------*/

    public void activity_onCreate(Context context, Bundle savedInstanceState) {
        super.activity_onCreate(context, savedInstanceState);
        mContext = context;
        // The context is cast to Activity, so any other Context type throws ClassCastException
        // here; mActivity is then used for billing, dialogs, toasts and ads.
        mActivity = (Activity)context;
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        //创建IabHelper 对象
        mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        // Setup runs asynchronously; until this callback reports success, iap_is_ok stays false
        // and googlePay shows an error dialog instead of starting a purchase.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    Log.d(TAG,"初始化Google支付失败: " + result);
                    // Response codes 1 through 8 each get a readable log line; any other failure
                    // code gets only the general log above, and every failure shows the toast
                    // below.
                    if(result.getResponse()==1){
                        Log.d(TAG,"初始化Google支付失败: User pressed back or canceled a dialog");
                    }else if(result.getResponse()==2){
                        Log.d(TAG,"初始化Google支付失败: Network connection is down");
                    }else if(result.getResponse()==3){
                        Log.d(TAG,"初始化Google支付失败: Billing API version is not supported for the type requested");
                    }else if(result.getResponse()==4){
                        Log.d(TAG,"初始化Google支付失败: Requested product is not available for purchase");
                    }else if(result.getResponse()==5){
                        Log.d(TAG,"初始化Google支付失败: Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest");
                    }else if(result.getResponse()==6){
                        Log.d(TAG,"初始化Google支付失败: Fatal error during the API action");
                    }else if(result.getResponse()==7){
                        Log.d(TAG,"初始化Google支付失败: Failure to purchase since item is already owned");
                    }else if(result.getResponse()==8){
                        Log.d(TAG,"初始化Google支付失败: Failure to consume since item is not owned");
                    }
                    Toast.makeText(mActivity, "GoogleBilling init failed: " + result, Toast.LENGTH_LONG).show();

                } else {
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    iap_is_ok = true;
                    Log.d(TAG, "初始化google支付成功。");
                    // Once billing works, owned purchases are queried so mGotInventoryListener can
                    // consume any that are left over.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });

        //UnityAds, init unity ads
        UnityAds.init(mActivity, "YOUR_UNITY_ADS_GAME_ID", mIUnityAdsListener);
        // Ads were initialized with mIUnityAdsListener, which receives the video results; debug
        // and test modes are both switched off.
        UnityAds.setDebugMode(false);
        UnityAds.setTestMode(false);
    }

    public void activity_onPause() {
        super.activity_onPause();
    }


    public void activity_onStart() {
        super.activity_onStart();
    }


    public void activity_onRestart() {
        super.activity_onRestart();
    }


    public void activity_onResume() {
        super.activity_onResume();
        // Hands Unity Ads the activity again on every resume.
        UnityAds.changeActivity(mActivity);
    }


    public void activity_onStop() {
        super.activity_onStop();
    }


    public void activity_onDestroy() {
        super.activity_onDestroy();
        if (mService != null) {
            // Skipped when mService is null, which holds before any connection and after a
            // disconnect.
            mContext.unbindService(mServiceConn);
        }
        if (mHelper != null) {
            // Setting the helper to null after dispose makes activity_onActivityResult return
            // early from then on.
            mHelper.dispose();
            mHelper = null;
        }
    }

    public String getPayType(){
        return super.getPayType();
    }

    public String getChargeType(){
        return super.getChargeType();
    }

    public void activity_onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After activity_onDestroy, activity results are ignored here instead of reaching the
        // superclass.
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.activity_onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    public void activity_onBackPressed() {
        super.activity_onBackPressed();
    }


    public void activity_onLowMemory() {
        super.activity_onLowMemory();
    }


    public void gameLogout(Activity activity, JSONObject gameParame) {
        super.gameLogout(activity, gameParame);
    }


    public void openUserCenter(Activity activity, JSONObject msg) {
        super.openUserCenter(activity, msg);

    }


    public void beginThirdLogin(Activity activity, JSONObject initParame, JSONObject gameParame) {
        super.beginThirdLogin(activity, initParame, gameParame);

    }


    public void beginPay(Activity activity, JSONObject msg, JSONObject payParame) {
    }


    public void doSpecialMsg(Activity activity, JSONObject msg) {
        super.doSpecialMsg(activity, msg);
        String gameMsgHead = "act";
        try {
            // getInt also accepts a numeric string such as "10"; a missing or non-numeric "act"
            // throws JSONException, which is only printed, and act values other than 10 or 11 do
            // nothing.
            int i_type = msg.getInt(gameMsgHead);
            switch (i_type){
                case 10:
                    googlePay(activity, msg);
                    break;
                case 11:
                    //startVideo
                    startVideo(activity,msg);
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean iap_is_ok = false;

    /**
     * When no video is ready, canShow is false and the request is dropped without telling the
     * game.
     */
    private void startVideo(Activity activity, JSONObject msg){
        if(UnityAds.canShow()){
            UnityAds.show();
        }
    }

    private void googlePay(Activity activity, JSONObject msg) {
        try {
            // All three keys are required: a missing one throws before any purchase starts, and
            // the exception is only printed.
            String money = msg.getString("money");
            String productID = msg.getString("productID");
            orderID = msg.getString("orderID");

            if (iap_is_ok==true){
                Log.d(TAG, "begin GooGleBilling" + productID);
                // The outcome arrives in mPurchaseFinishedListener after IabHelper processes the
                // activity result forwarded by activity_onActivityResult.
                mHelper.launchPurchaseFlow(mActivity, productID, 10001,mPurchaseFinishedListener);
                return;
            }else {
                // Reached whenever setup has not succeeded, including while setup is still in
                // progress.
                showMessage("提示","Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
                Log.d(TAG, "Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void query (){
        // Queries only once setup has succeeded; otherwise nothing happens.
        if (iap_is_ok == true)
            mHelper.queryInventoryAsync(mGotInventoryListener);
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener(){
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            Log.i(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // Failed or cancelled purchases return silently, so the game receives no message for
            // them.
            if (result.isFailure()) {
                return;
            }

            // Consuming lets the same product be bought again; it runs asynchronously, and the
            // game is notified right away without waiting for mConsumeFinishedListener.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);

            JSONObject ret = new JSONObject();
            try {
                // For example, after googlePay stored orderID "A1", the game receives
                // {"act":"10","orderID":"A1"}.
                ret.putOpt("act", "10");
                ret.putOpt("orderID",orderID);

                GDSDKMsg.sendMsgToGame(ret);

                Log.d(TAG, "视频观看完毕" + purchase);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // Only logs the outcome; nothing is sent to the game either way.
            if (result.isSuccess()) {
                Log.i(TAG, "商品已消耗");
            }else {
                Log.i(TAG, "消耗失败");
            }

        }
    };

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            if (result.isFailure()) {
                return;
            }

            Log.d(TAG, "Query inventory was successful.");


            // Every purchase still owned, such as one whose earlier consume failed, is consumed
            // here, and no message is sent to the game for it.
            if(inventory.getAllPurchases()!=null && inventory.getAllPurchases().size()>0 ){
                for(Purchase purchase:inventory.getAllPurchases()){
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Log.d(TAG, "inventory.getAllPurchases().size()--->" + inventory.getAllPurchases().size());
                }
            }
        }
    };

    private boolean api_client_ok = false;
    /**
     * Receives the billing service binder; mService holds the interface only while connected.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    private void showMessage(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        // A null button listener means the button only dismisses the dialog.
        alert.setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null).show();
    }


    /**
     * Converts density-independent pixels to pixels, adding 0.5 before truncating to round: with
     * density 1.5, 15dp gives 22.5 + 0.5 = 23.0, so 23; at density 2.0, 10dp gives 20.5, truncated
     * to 20.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    IUnityAdsListener mIUnityAdsListener = new IUnityAdsListener() {
        @Override
        public void onVideoStarted() {
            Log.i(TAG, "视频onVideoStarted");
        }

        @Override
        public void onVideoCompleted(String key, boolean skipped) {
            // Sent for every completed video, skipped or not, e.g.
            // {"act":"11","itemKey":key,"skipped":true}, leaving the game to decide from "skipped"
            // whether to reward.
            JSONObject ret = new JSONObject();
            try {
                ret.putOpt("act", "11");
                ret.putOpt("itemKey", key);
                ret.putOpt("skipped",skipped);

                GDSDKMsg.sendMsgToGame(ret);
                Log.d(TAG, "视频播放完毕，发送给游戏"+key+skipped);
                } catch (JSONException e) {
                e.printStackTrace();
                }
        }

        @Override
        public void onShow() {
            Log.i(TAG, "视频onShow");
        }

        @Override
        public void onHide() {
            Log.i(TAG, "视频onHide");
        }

        //视频加载失败的回调
        @Override
        public void onFetchFailed() {
            Log.i(TAG, "视频onFetchFailed");
            // Only shows this toast; the game itself gets no message when a fetch fails.
            Toast.makeText(mActivity,"Video fetch failed.Please check your network.",Toast.LENGTH_LONG).show();
        }

        //视频准备完毕
        @Override
        public void onFetchCompleted() {
            Log.i(TAG, "视频onFetchCompleted");
        }
    };

}
