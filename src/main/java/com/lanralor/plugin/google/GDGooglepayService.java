/*
 * Runs in-app purchases through IabHelper and reports results to the game through GDSDKMsg. init
 * builds the fixed SKU list and starts helper setup, and only a successful setup sets the static
 * iap_is_ok flag that googlePay checks before launching a purchase flow. A finished purchase is
 * announced to the game, then sent to a server for checking and consumed once the server reports
 * success. queryInventory sends the game each SKU's price and resends every unconsumed purchase
 * through the same server path. onResult must receive activity results so the helper can complete
 * the purchase flow.
 */
package com.lanralor.plugin.google;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import welritec.base.lifecycle.ISdkLifeCycleHelper;
import welritec.base.model.GDHttpCallBack;
import welritec.base.tool.GDMD5;
import welritec.baseService.GDSDKMsg;
import welritec.baseService.ResultCallBack;
import welritec.service.common.GDGooglepay;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GDGooglepayService extends ISdkLifeCycleHelper implements GDGooglepay {

    public ArrayList<String> sku_list;
    private Activity mActivity;
    private Context mContext;
    /**
     * Static, so it is shared by all instances and stays true once any setup has succeeded.
     */
    private static boolean iap_is_ok = false;
    /**
     * Static map shared by every server request; each request overwrites the same four keys
     * instead of building a fresh map.
     */
    private static HashMap<String, String> data = new HashMap<String, String>();
    static final String TAG = "GOODGOOGLE";
    static final String SKU_GAS = "gas";
    static final String SKU_PREMIUM = "premium";
    private IabHelper mHelper;
    private IInAppBillingService mService;
    private ArrayList<String> price_list;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    // Current amount of gas in tank, in units
    int mTank;

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(final IabResult result, final Purchase purchase)
        {
            Log.i(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // On failure nothing is reported to the game and nothing is consumed.
            if (result.isFailure()) {
                Log.e(TAG, "Error purchasing:" + result);
                return;
            }


            JSONObject sendObj = new JSONObject();

            try
            {
                // Type "2" tells the game a purchase finished; the order id sent is the
                // gameServerParame saved by the latest googlePay call, not the one inside the
                // purchase payload.
                sendObj.putOpt("type", "2");
                sendObj.putOpt("orderID",gameServerParame);

                GDSDKMsg.sendMsgToGame(sendObj);

                Log.d(TAG, "" + purchase);

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            // Runs even if building the game message threw, so a successful purchase always goes
            // on to server checking.
            sendPurchaseDataToServer(purchase);

        }
    };
    private void sendPurchaseDataToServer(Purchase purchase){
        final String signdata = purchase.getOriginalJson();
        final String signature = purchase.getSignature();
        Log.i(TAG, "signdata = " + signdata + " , signature = " + signature);
        // The payload is the "orderID;callBack" string built in googlePay, so "5001;cb" splits
        // into the order id "5001" and the callback "cb" handed to the HTTP client.
        String[]  payload= purchase.getDeveloperPayload().split(";");
        // A payload that does not split into exactly two parts skips the server and the purchase
        // is consumed at once.
        if(payload.length==2){
            // The MD5 input is the fixed prefix, order id, purchase JSON and signature joined in
            // that order with no separators; the server must rebuild it the same way for the check
            // to match.
            String md5_sign = "YOUR_SIGN_SALT" + payload[0] + signdata + signature;
            String callBack= payload[1];
            data.put("signdata", signdata);
            data.put("signature", signature);
            data.put("orderid", payload[0]);
            data.put("sign",GDMD5.toMD5(md5_sign));

            try {
                final GoogleHttpClient httpClient = new GoogleHttpClient();
                //   服务器对比验证，成功后消耗商品
                httpClient.Ok(data, callBack, mActivity, new GDHttpCallBack() {
                    @Override
                    public void onSuccess(JSONObject message) {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        Log.i(TAG, "" + message);
                    }

                    @Override
                    public void onFailure(String errinfo) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }}else {
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    }

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if(result.isSuccess()){
                Log.i(TAG, "商品已消耗");
            }else {
                Log.i(TAG, "消耗失败");
            }
        }
    };

    /**
     * Overwritten by each googlePay call; orderID goes into the purchase payload and
     * gameServerParame into the finished-purchase message, so a second purchase started before the
     * first finishes replaces both.
     */
    String orderID;
    String gameServerParame;
    @Override
    public void googlePay(final Activity activity, JSONObject msg, JSONObject json) {
        try {
            // param holds a JSON string inside json; it must contain productId, a numeric order
            // and callBack, or the call stops with a printed JSONException.
            JSONObject orderParam = new JSONObject((String)json.get("param"));

            Log.i(TAG, "msg====" + orderParam + ",     iap_is_ok = " + iap_is_ok);

            // optString yields an empty string when the key is absent instead of throwing.
            gameServerParame=msg.optString("gameServerParame");

            String productId = orderParam.getString("productId");
            orderID = orderParam.getLong("order")+"";
            String callBack = orderParam.getString("callBack");
            // Purchases are refused until setup has succeeded; the refusal is only logged and the
            // game gets no reply.
            if (iap_is_ok)
            {

                Log.d(TAG, "begin GooGleBilling, " + productId);
                // developer payload: orderID;callBack
                mHelper.launchPurchaseFlow(mActivity, productId, RC_REQUEST, mPurchaseFinishedListener, orderID + ";" + callBack);
            } else
            {
                Log.d(TAG, "Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void init(Context context) {

        // The context must be an Activity, or the cast throws.
        mActivity = (Activity) context;
        mContext = context;

        // These ids decide which products queryInventory asks about and which keys the price
        // message carries.
        sku_list = new ArrayList<>();
        sku_list.add("com.solmetro.tier18_6");
        sku_list.add("com.solmetro.tier3_3");
        sku_list.add("com.solmetro.tier30_7");
        sku_list.add("com.solmetro.tier47_8");
        sku_list.add("com.solmetro.tier5_4");
        sku_list.add("com.solmetro.tier51_9");
        sku_list.add("com.solmetro.tier8_5");
        sku_list.add("com.solmetro.tier1_2");
        sku_list.add("com.solmetro.tier60_10");
        sku_list.add("com.solmetro.alternatetiera_1");


        mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        Log.d(TAG, "Starting setup.");
        // Setup is asynchronous; iap_is_ok stays false until the listener below reports success.
        mHelper.startSetup(listener);
    }

    IabHelper.OnIabSetupFinishedListener listener = new IabHelper.OnIabSetupFinishedListener()
    {
        @Override
        public void onIabSetupFinished(IabResult result)
        {
            Log.d(TAG, "Setup finished.");

            // On failure the flag stays false, response codes 1 to 8 each get their own log line,
            // and a toast always shows the result.
            if (!result.isSuccess())
            {
                // Oh noes, there was a problem.
                Log.d(TAG, "初始化Google支付失败: " + result);

                if (result.getResponse() == 1)
                {
                    Log.d(TAG, "初始化Google支付失败: User pressed back or canceled a dialog");
                } else if (result.getResponse() == 2)
                {
                    Log.d(TAG, "初始化Google支付失败: Network connection is down");
                } else if (result.getResponse() == 3)
                {
                    Log.d(TAG, "初始化Google支付失败: Billing API version is not supported for the type requested");
                } else if (result.getResponse() == 4)
                {
                    Log.d(TAG, "初始化Google支付失败: Requested product is not available for purchase");
                } else if (result.getResponse() == 5)
                {
                    Log.d(TAG, "初始化Google支付失败: Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest");
                } else if (result.getResponse() == 6)
                {
                    Log.d(TAG, "初始化Google支付失败: Fatal error during the API action");
                } else if (result.getResponse() == 7)
                {
                    Log.d(TAG, "初始化Google支付失败: Failure to purchase since item is already owned");
                } else if (result.getResponse() == 8)
                {
                    Log.d(TAG, "初始化Google支付失败: Failure to consume since item is not owned");
                }

                Toast.makeText(mActivity, "GoogleBilling init failed: " + result, Toast.LENGTH_LONG).show();
            } else
            {
                iap_is_ok = true;
                Log.d(TAG, "初始化google支付成功。");

                Log.i(TAG, "iap_is_ok2 = " + iap_is_ok);
            }
        }
    };

    // Listener that's called when we finish querying the item and subscription inventories
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            Log.i(TAG, "responseList:" + result.toString());

            JSONObject prices = new JSONObject();

            // Prices are built for every response except 6. A SKU without details is sent as "--":
            // if tier3_3 has none, the message holds type "13", tier3_3 "--" and real prices for
            // the rest.
            if(result.getResponse()!=6) {
                try
                {
                    prices.put("type", "13");
                    for(int i=0;i<sku_list.size();i++){

                        if (inventory.getSkuDetails(sku_list.get(i)) != null)
                        {
                            prices.put(sku_list.get(i), inventory.getSkuDetails(sku_list.get(i)).getPrice());
                        }else{
                            Log.e("TAG","找不到商品数据:" + sku_list.get(i));
                            prices.put(sku_list.get(i), "--");
                        }
                    }
                    GDSDKMsg.sendMsgToGame(prices);

                    Log.d(TAG, "" + prices);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // Unconsumed purchases are resent only when the query succeeded.
            if (result.isFailure()) {
                Log.i(TAG, "Query inventory fail.");
                // handle error
                return;
            } else {
                Log.d(TAG,"Query inventory was successful.");
                // resend unconsumed purchases to the server
                if (inventory.getAllPurchases() != null && inventory.getAllPurchases().size() > 0) {
                    // Each owned purchase goes through the same server check and consumption as a
                    // freshly finished one.
                    for (Purchase purchase : inventory.getAllPurchases())
                    {
                        Log.i(TAG, "response:" + purchase.toString());

                        Log.d(TAG, "inventory.getAllPurchases().size()--->" + inventory.getAllPurchases().size());
                        sendPurchaseDataToServer(purchase);
                    }

                }
            }
        }
    };
    /**
     * Keeps mService current while bound; exit unbinds only when it is non-null.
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

    @Override
    public void queryInventory(Activity activity, JSONObject json) {
        // Asks for product details as well as owned purchases for every id in sku_list, so init
        // must have run first.
        mHelper.queryInventoryAsync(true, sku_list, mGotInventoryListener);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Results arriving before init or after exit are ignored.
        if (mHelper == null){return;}
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)){
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }else{
            // The helper handled this result as its own purchase request, so the purchase listener
            // has been or will be called.
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }


    @Override
    public void dologin(Context context, JSONObject json, ResultCallBack callBack) {

    }

    @Override
    public void showAchievements(Activity activity, JSONObject json) {

    }

    @Override
    public void unlockingAchievements(Activity activity, JSONObject json) {

    }

    @Override
    public void onAchStop() {

    }

    @Override
    public void onAchRestart() {

    }


    /**
     * Unbinds the billing service if connected and disposes the helper; setting mHelper to null
     * makes later onResult calls return early.
     */
    @Override
    public void exit() {
        if (mService != null) {
            mActivity.unbindService(mServiceConn);
        }
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }
}
