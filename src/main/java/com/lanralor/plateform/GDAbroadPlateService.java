/*
 * Links the game's platform-service layer to AppsFlyer event tracking, Supersonic rewarded video
 * and offerwall, and the Tapjoy offerwall. activity_onCreate starts tracking, gets the Supersonic
 * agent, attaches its listeners and starts GetAdsIdTask on a background thread. That task resolves
 * a user id, initializes Supersonic with it, creates the Tapjoy placement and connects Tapjoy.
 * Game requests arrive as JSON in doSpecialMsg and are sent by their "type" to an ad or tracking
 * method. SDK results go back to the game through GDSDKMsg.sendMsgToGame as JSON carrying a "type"
 * string. Most methods use mActivity or mMediationAgent, so activity_onCreate has to run first.
 */
package com.lanralor.plateform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import welritec.baseService.GDSDKMsg;
import welritec.baseService.GDThirdPlatService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mSupersonicUserId and mSupersonicAppKey are static and so shared by all instances; the SDK
 * handles and listeners belong to each instance.
 */
public class GDAbroadPlateService extends GDThirdPlatService {
	
	/**
	 * 用于游戏调试
	 */
	private String TAG = "GalaxyReavers";
	
	/**
	 * 移动联运认证类型
	 */
	@Override
	public String getPayType()
	{
		return "41";
	}
	
	/**
	 * 判断是否为单机版
	 */
	@Override
	public boolean isStandEdition()
	{
		return true;
	}
	
	/**
	 * support pay type
	 */
	@Override
	public String getChargeType()
	{
		return "34";
	}
	
	@Override
	public String platID()
	{
		return "93";
	}
	
	@Override
	public String sdkVersion()
	{
		return super.sdkVersion();
	}

	/**
	 * Assigned only in activity_onCreate and passed to every AppsFlyer, Supersonic and Tapjoy
	 * call, including those made on the ad-id thread and in SDK callbacks.
	 */
	private Activity mActivity;
	/**
	 * The same object as mActivity; GetAdsIdTask uses it to reach the content resolver for the
	 * Android ID fallback.
	 */
	public Context mContext;
	@Override
	public void activity_onCreate(Context context, Bundle savedInstanceState, JSONObject gameMsg)
	{
		super.activity_onCreate(context, savedInstanceState, gameMsg);
		
		// The context must be an Activity, or this cast throws ClassCastException before any SDK
		// is set up.
		mActivity = (Activity) context;
		this.mContext = context;
		
		/**
         * 激活并跟踪用户转换
         */
		AppsFlyerLib.getInstance().startTracking(mActivity.getApplication(), "YOUR_APPSFLYER_DEV_KEY");

        // Assigned before the GetAdsIdTask thread starts, because that task calls
        // initRewardedVideo and initOfferwall on this agent.
        mMediationAgent = SupersonicFactory.getInstance();
        // Supersonic log lines are handed to this listener and dropped.
        mMediationAgent.setLogListener(new LogListener() {
			
			@Override
			public void onLog(SupersonicLogger.SupersonicTag tag, String message, int logLevel) {
				
			}
		});
		
		// set rewarded video listener
        mMediationAgent.setRewardedVideoListener(mRewardedVideoListener);

        // set offerwall listener
        mMediationAgent.setOfferwallListener(mOfferwallListener);

		// Runs off the main thread because getAdvertisingIdInfo blocks and throws
		// IllegalStateException on the main thread. Both listeners are already attached, so init
		// callbacks reach them.
		new Thread(new GetAdsIdTask()).start();
		
		// Validation results are only logged; nothing is sent to the game.
		AppsFlyerLib.getInstance().registerValidatorListener(mActivity, new AppsFlyerInAppPurchaseValidatorListener() {
		    @Override
		    public void onValidateInApp() {
		        Log.d(TAG, "Purchase validated successfully");
		    }

		    @Override
		    public void onValidateInAppFailure(String error) {
		        Log.d(TAG, "onValidateInAppFailure called: " + error);
		    }
		});
	}

	@Override
	public void activity_onDestroy()
	{
		super.activity_onDestroy();
		
	}
	
	@Override
	public void activity_onPause()
	{
		super.activity_onPause();
		
		// Guards against lifecycle calls that arrive before activity_onCreate has assigned the
		// agent.
		if (mMediationAgent != null)
		{
			mMediationAgent.onPause(mActivity);
		}
	}
		
	@Override
	public void activity_onResume()
	{
		super.activity_onResume();
		
		if (mMediationAgent != null)
		{
			mMediationAgent.onResume(mActivity);
		}
	}
		
	@Override
	public void activity_onBackPressed()
	{
		super.activity_onBackPressed();
	}
		
	@Override
	public void activity_onStart()
	{
		super.activity_onStart();
		
		// Paired with Tapjoy.onActivityStop in activity_onStop so that Tapjoy sees each start and
		// stop of the activity.
		Tapjoy.onActivityStart(mActivity);
	}
		
	@Override
	public void activity_onRestart()
	{
		super.activity_onRestart();

	}
		
	@Override
	public void activity_onStop()
	{
		super.activity_onStop();
		
		Tapjoy.onActivityStop(mActivity);
	}
		
	@Override
	public void activity_onNewIntent(Intent intent)
	{
		super.activity_onNewIntent(intent);
		
	}
		
	@Override
	public void activity_onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.activity_onActivityResult(requestCode, resultCode, data);
	}
	
	
	//游戏传递过来的数据处理
	@Override
	public void doSpecialMsg(Activity activity, JSONObject msg)
	{
		super.doSpecialMsg(activity, msg);
		try {
			// A missing or non-integer "type" throws JSONException, which is printed, so no action
			// runs. Types not listed (for example 13) fall through silently, after
			// super.doSpecialMsg has already seen the message.
			switch (msg.getInt("type")) {
			case 12:
	            Log.d(TAG,"do12");
	            startVideo(activity,msg);
				break;
			case 14:
				Log.d(TAG,"do14");
				startOfferwall(activity,msg);
				break;
			case 15:
				Log.d(TAG,"do15");
				startTapJoyOfferwall(activity,msg);
				break;
			case 21:
				Log.d(TAG,"do21");
				//sdkType-21
				TutorialCompletion(activity,msg);
				break;
			case 22:
				Log.d(TAG,"do22");
				//sdkType-22
				LevelEvent(activity,msg);
				break;
			case 23:
				Log.d(TAG,"do23");
				//sdkType-23
				StartAnimationCompletion(activity,msg);
				break;
			case 24:
				Log.d(TAG,"do24");
				//sdkType-24
				AppsflyerPurchase(activity,msg);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	private void startVideo(Activity activity, JSONObject msg) {
		// Nothing is shown or tracked before activity_onCreate or when no video is ready, and the
		// game gets no reply in that case.
		if (mMediationAgent != null && mMediationAgent.isRewardedVideoAvailable()) {
			Log.i(TAG, "video");
			mMediationAgent.showRewardedVideo();
			// The watch event is tracked when the video is shown, not when it is rewarded, so a
			// video closed early still counts.
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_ads_video_watch", "af_ads_video_watch");
			AppsFlyerLib.getInstance().trackEvent(mActivity, "af_ads_video_watch", eventValue);
		}

	}
	
	private void startOfferwall(Activity activity, JSONObject msg) {
		Log.i(TAG, "Offerwall");
		// mMediationAgent is assigned in activity_onCreate; before that nothing is shown.
		if (mMediationAgent != null)
		{
			mMediationAgent.showOfferwall();
		}
	}
	
	private void startTapJoyOfferwall(Activity activity, JSONObject msg) {
		Log.i(TAG, "TapJoyOfferwall");

        // placement is made by GetAdsIdTask; before that nothing is shown.
        if (placement != null && placement.isContentReady())
        {
                Log.i(TAG, "TapJoyOfferwall Request Success");
                placement.showContent();
        }
	}
	
	private Supersonic mMediationAgent;
	/**
	 * Created during construction, before activity_onCreate. Only the reward callback talks to the
	 * game; the others just log.
	 */
	RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {

		@Override
		public void onVideoStart() {
			Log.e(TAG, "Video Start");
		}

		@Override
		public void onVideoEnd() {
			Log.e(TAG, "Video End");
		}

		@Override
		public void onVideoAvailabilityChanged(boolean available) {
			Log.e(TAG, "onVideoAvailabilityChanged:" + available);
		}

		@Override
		public void onRewardedVideoShowFail(SupersonicError se) {
			int code =se.getErrorCode();
            String message = se.getErrorMessage();
            Log.e(TAG, "code:"+code+"-----||-----message:"+message);
		}

		@Override
		public void onRewardedVideoInitSuccess() {
			Log.e(TAG, "RewardedVideo InitSuccess");
		}

		@Override
		public void onRewardedVideoInitFail(SupersonicError se) {
			int code =se.getErrorCode();
            String message = se.getErrorMessage();
            Log.e(TAG, "code:"+code+"-----||-----message:"+message);
		}

		@Override
		public void onRewardedVideoAdRewarded(Placement placement) {
			// Example: a placement rewarding 50 "Coins" sends
			// {"type":"12","rewardName":"Coins","rewardAmount":"50"}; the amount is turned into a
			// string.
			String rewardName = placement.getRewardName();
			int rewardAmount = placement.getRewardAmount();
			JSONObject ret = new JSONObject();
			try {
				ret.putOpt("type", "12");
				ret.putOpt("rewardName", rewardName);
				ret.putOpt("rewardAmount", rewardAmount+"");
				GDSDKMsg.sendMsgToGame(ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRewardedVideoAdOpened() {
			Log.e(TAG, "Video Opened");
		}

		@Override
		public void onRewardedVideoAdClosed() {
			Log.e(TAG, "Video Closed");		
		}
	};
	
	OfferwallListener mOfferwallListener = new OfferwallListener() {

		@Override
		public void onOfferwallShowFail(SupersonicError se) {
            Log.e(TAG, "Offerwall Show Fail." + se);
		}

		@Override
		public void onOfferwallOpened() {    	
            Log.e(TAG, "Offerwall Opened");
		}

		@Override
		public void onOfferwallInitSuccess() {
            Log.e(TAG, "Offerwall Init Success");
		}

		@Override
		public void onOfferwallInitFail(SupersonicError se) {    	
            Log.e(TAG, "Offerwall Init Fail." + se);
		}

		@Override
		public void onOfferwallClosed() {
            Log.e(TAG, "Offerwall Closed");	
			
		}

		@Override
		public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
            Log.e(TAG, "Offerwall Opened");
			JSONObject ret = new JSONObject();
			
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_ads_offerwall_use", "af_ads_offerwall_use");
			// af_score carries only the credits of this award, not the running total.
			eventValue.put("af_score", credits);
			AppsFlyerLib.getInstance().trackEvent(mActivity, "af_ads_offerwall_use", eventValue);
			
			try {
				// Example: credits 20 with totalCredits 120 sends
				// {"type":"14","credits":"20","totalCredits":"120"} after the AppsFlyer event is
				// tracked.
				ret.putOpt("type", "14");
				ret.putOpt("credits", credits + "");
				ret.putOpt("totalCredits", totalCredits + "");
				GDSDKMsg.sendMsgToGame(ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
                
			return true;
		}

		@Override
		public void onGetOfferwallCreditsFail(SupersonicError se) {
            Log.e(TAG, "Offerwall Credits Fail." + se);
		}

	};
	
	
	//tjPlacement

	private TJPlacement offerwallPlacement;

	private TJPlacement directPlayPlacement;
	
	// Made on the ad-id thread, read on the main thread.
	private volatile TJPlacement placement;
	
	/**
	 * Attached to the placement built in GetAdsIdTask, so its callbacks follow the connect
	 * request.
	 */
	TJPlacementListener placementListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement placement) {
                Log.i(TAG, "onRequestSuccess:"+placement.getName());
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
                Log.e(TAG, "onRequestFailure:"+placement.getName()+ "error:" +error);
        }

        @Override
        public void onContentReady(TJPlacement placement) {
                Log.i(TAG, "onContentReady:"+placement.getName());
        }

        @Override
        public void onContentShow(TJPlacement placement) {
                Log.i(TAG, "onContentShow:"+placement.getName());
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
             Log.i(TAG, "onContentDismiss:"+placement.getName());
             // Query the balance and preload the next content
             Tapjoy.getCurrencyBalance(getCurrencyBalanceListener);
             // Asking for fresh content here lets the next startTapJoyOfferwall find
             // isContentReady true; without it the offerwall would show once at most.
             placement.setVideoListener(tjPlacementVideoListener);
             placement.requestContent();
                

        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                Log.i(TAG, "onPurchaseRequest:"+placement.getName()+"|||"+ request+"|||"+productId);
                placement.getName();
        }

        @Override
        public void onRewardRequest(TJPlacement placement,
                        TJActionRequest request, String itemId, int quantity) {
                Log.i(TAG, "onRewardRequest:"+placement.getName()+"|||"+ request+"|||"+itemId+"|||"+quantity);
        }
	 };
	 
	 /**
	  * Runs after each offerwall dismissal, through the balance query in onContentDismiss.
	  */
	 TJGetCurrencyBalanceListener getCurrencyBalanceListener = new TJGetCurrencyBalanceListener() {

		@Override
		public void onGetCurrencyBalanceResponseFailure(String error) {
			Log.i(TAG, "getCurrencyBalanceListener error: "+error);
		}

		@Override
		public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
			Log.i(TAG, currencyName + ":" + balance);
			
			JSONObject ret = new JSONObject();
			try {
				// Example: currencyName "Gems" with balance 30 sends
				// {"type":"1503","currencyName":"Gems","balance":"30"}, then spends 30. A balance
				// of 0 still sends the message and spends 0.
				ret.putOpt("type","1503");
				ret.putOpt("currencyName", currencyName + "");
				ret.putOpt("balance", balance + "");
				GDSDKMsg.sendMsgToGame(ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The game now owns the reported balance, so spend it all on the Tapjoy side
			Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
				
				@Override
				public void onSpendCurrencyResponseFailure(String error) {
					Log.i(TAG, "error:"+error);
				}
				
				@Override
				public void onSpendCurrencyResponse(String currencyName, int balance) {
					Log.i(TAG, currencyName + ":" + balance);
				}
			});
		}
	 };
	 
	 TJPlacementVideoListener tjPlacementVideoListener = new TJPlacementVideoListener() {
			
			@Override
			public void onVideoStart(TJPlacement placement) {
			}
			
			@Override
			public void onVideoError(TJPlacement placement, String message) {
				
			}
			
			@Override
			public void onVideoComplete(TJPlacement placement) {
				
			}
		};
		/**
		 * msg is ignored; every call tracks the same fixed success values.
		 */
		private void TutorialCompletion(Activity activity, JSONObject msg){
			Log.i(TAG, "Tutorial Completion");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_success","SUCCESS");
			eventValue.put("af_content_id","Tutorial Completion");
			AppsFlyerLib.getInstance().trackEvent(mActivity, "af_tutorial_completion", eventValue);
		}
		private void LevelEvent(Activity activity, JSONObject msg) {
			try {
				// getString throws JSONException when "level" is absent, so no event is tracked.
				// af_score is always the constant 100, whatever the level.
				String level = msg.getString("level");
				Log.i(TAG, "LevelEvent");
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_level", level);
				eventValue.put("af_score", 100);
				AppsFlyerLib.getInstance().trackEvent(mActivity, "af_level_achieved", eventValue);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		/**
		 * Only logs; no event is tracked for type 23.
		 */
		private void StartAnimationCompletion(Activity activity, JSONObject msg){
			Log.i(TAG, "Start Animation Completion");
		}
		private void AppsflyerPurchase(Activity activity, JSONObject msg){
			
		}
		
		
		//获取广告ID
		static public String mSupersonicUserId = null;
	    /**
	     * The same key initializes both rewarded video and the offerwall in GetAdsIdTask.
	     */
	    static public String mSupersonicAppKey = "YOUR_SUPERSONIC_APP_KEY";
	    static class GetAdsIdHandler extends Handler
	    {
	    	@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				if (msg.what == 1 )
				{
					String adsId = msg.getData().getString("adsUserId");
				}
				
			}
	    }
	    
		/**
		 * 获取广告ID的线程
		 *
		 */
		public class GetAdsIdTask implements Runnable
		{

			@Override
			public void run()
			{
				try
				{
					// On any caught exception the static field keeps its prior value (null on the
					// first run), which the Android ID fallback below then covers.
					mSupersonicUserId = AdvertisingIdClient.getAdvertisingIdInfo(mActivity).getId();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				catch (GooglePlayServicesRepairableException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (GooglePlayServicesNotAvailableException e)
				{
					e.printStackTrace();
				}
				
				Log.i(TAG, "获取到广告ID：" + mSupersonicUserId);
				
				// Fall back to the Android ID when no advertising ID is available
				if (mSupersonicUserId == null)
				{
					mSupersonicUserId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
				
				Log.i(TAG, "广告id已传入：" + mSupersonicUserId);
				
				// setClientSideCallbacks comes before initOfferwall so offerwall credits arrive on
				// the device through onOfferwallAdCredited.
				mMediationAgent.initRewardedVideo(mActivity, mSupersonicAppKey, mSupersonicUserId);
                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
                mMediationAgent.initOfferwall(mActivity, mSupersonicAppKey,mSupersonicUserId); 
				
                // Tapjoy; the placement is made first, as the connect callback requests its content.
                // The placement name "Shopplacement" has to match a placement configured for this
                // Tapjoy app, or content requests fail.
                placement = new TJPlacement(mActivity, "Shopplacement", placementListener);
                // Enables Tapjoy's own logging for the connect session.
                Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        		Tapjoy.connect(mActivity, "YOUR_TAPJOY_SDK_KEY", connectFlags, new TJConnectListener() {

        			@Override
        			public void onConnectSuccess() {
        				Log.d(TAG, "Tapjoy connect Succeeded");
        				// once Tapjoy SDK is connected, we request Tapjoy content
        				if (Tapjoy.isConnected()) {
        					Log.d(TAG, "请求content");
        					placement.requestContent();
        				}
        				else {
        					Log.d(TAG, "Tapjoy SDK must finish connecting before requesting content.");
        				}
        			}
        			
        			@Override
        			public void onConnectFailure() {
        				Log.d(TAG, "Tapjoy connect Failed");
        			}
        		});
        		
        		// Called after connect, so debug output covers later calls and not the connect
        		// request itself.
        		Tapjoy.setDebugEnabled(true);
			}
			
		}
}
