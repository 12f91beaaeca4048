/*
 * Static entry point through which the game reaches the SDK. initSdkClient fills the shared
 * GDAppInfo fields from the asset channel/channel.properties and from the platform service that
 * ConfigService loads by reflection. The message entry point and the application and activity
 * create entry points each call initSdkClient before use. Game messages and Android lifecycle
 * callbacks are then forwarded to that platform service. The callbacks that use sdkManager depend
 * on activity_onCreate having run first, since that field is set only there.
 */
package welritec.baseService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import welritec.base.lifecycle.SdkLifeCycleManager;
import welritec.base.lifecycle.SdkLoader;
import welritec.base.model.GDAppInfo;
import welritec.base.model.GDCommonPrame;
import welritec.base.model.GDHttpCallBack;
import welritec.base.model.GDSDKCallBack;
import welritec.base.tool.GDDES;
import welritec.base.tool.GDTool;
import welritec.base.tool.LogUtil;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  此类描述的是：
 * <p/>
 * 为游戏通用类
 */
public class GDGameService {

	/**
	 * Set by initSdkClient once it gets past the alreadyInit check; it stays null until then, or
	 * if the platform class failed to load.
	 */
	static GDThirdPlatService thirdPlatform;

	static void initSdkClient(Context ctx)
	{
		// After a successful load, later calls return here at once, so the asset file is read only
		// once per process.
		if (GDAppInfo.alreadyInit) {
			return;
		}
		// The platform is loaded first, so that a missing channel file leaves it in place.
		thirdPlatform = ConfigService.geThirdPlatform();
		try {
			Properties p = new Properties();
			// A missing asset or a read error jumps to the catch, leaving alreadyInit false so a
			// later call retries.
			InputStream in = ctx.getAssets().open("channel/channel.properties");
			p.load(in);
			in.close();
			// If the platform class failed to load, the getter returns null, this call throws, and
			// the whole init is abandoned in the catch.
			GDAppInfo.platformId = ConfigService.geThirdPlatform().platID();
			GDAppInfo.gameId = (String) p.get(GDCommonPrame.GAMEID_WELRITEC);
			GDAppInfo.channel = (String) p.get(GDCommonPrame.CHANNEL_WELRITEC);
			GDAppInfo.publicKey = GDDES.decrypt((String) p.get(GDCommonPrame.PUBLICKEY_WELRITEC), "CHANGEME");
			// getProperty with a default yields an empty string for these optional keys, while
			// p.get leaves absent keys null.
			GDAppInfo.childChannel = p.getProperty(GDCommonPrame.CHILDCHANNEL_WELRITEC, "");
			GDAppInfo.serverIP = p.getProperty(GDCommonPrame.SERVERIP_WELRITEC, "");
			GDAppInfo.payType = ConfigService.geThirdPlatform().getPayType();
			GDAppInfo.chargeType = ConfigService.geThirdPlatform().getChargeType();
			GDAppInfo.logPublicKey = GDDES.decrypt((String) p.get(GDCommonPrame.LOGPUBLICKEY_WELRITEC), "CHANGEME");
			GDAppInfo.sdkVersion = ConfigService.geThirdPlatform().sdkVersion();

			// Keeps whatever adsubchannel GDAppInfo already holds when the file lacks the key.
			GDAppInfo.adsubchannel = p.getProperty("adsubchannel", GDAppInfo.adsubchannel);
			GDAppInfo.gamelogid = (String) p.get("gamelogid");
			// A missing or non-numeric adchannel fails the init, which is tried again on the next call.
			GDAppInfo.adchannel = Integer.parseInt((String) p.get("adchannel"));
			GDAppInfo.alreadyInit = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Work is posted to the main looper, so this may be called from any thread and returns before
	 * the message is handled. msg must be JSON object text. Failures, including invalid JSON, are
	 * shown to the user as a tip rather than thrown.
	 */
	public static void gameSendMsgToSDKBy(final String msg, final Activity activity, final GDSDKCallBack callBack)
	{

		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				try {
					// Init runs before the empty-message check, so even an empty message triggers
					// loading the channel file.
					initSdkClient(activity);
					LogUtil.plain(GDAppInfo.baseTag, "游戏数据-->" + msg);
					if (msg == null || msg.length() == 0) {
						Log.d(GDAppInfo.baseTag, "游戏对sdk进行业务请求,消息为空，sdk无法处理请求");
						return;
					}
					if (activity == null) {
						Log.d(GDAppInfo.baseTag, "当前activity为空，不处理任何请求");
						return;
					}

					JSONObject data = new JSONObject(msg);
					// Stored globally before dispatch, so a reply sent through
					// GDSDKMsg.sendMsgToGame goes to the callback of the most recent caller.
					GDSDKMsg.setCallBack(callBack);
					thirdPlatform.gameSendMsgToSdk(activity, data);
				} catch (Exception e) {
					GDTool.showTip(activity, e.getLocalizedMessage());
				}

			}
		});

	}

	public static void application_OnCreate(Context context)
	{
		initSdkClient(context);
		thirdPlatform.application_OnCreate();

	}

	public static void application_onTrimMemory(int level)
	{
		thirdPlatform.application_onTrimMemory(level);

	}

	public static void application_onLowMemory()
	{
		thirdPlatform.application_onLowMemory();
	}

	private static SdkLifeCycleManager sdkManager;

	/**
	 * Order matters: configuration is loaded, then SdkLoader runs, then the lifecycle manager is
	 * created and kept for the later callbacks. Only after that is the platform's own onCreate
	 * reached.
	 */
	public static void activity_onCreate(final Activity activity, final Bundle savedInstanceState)
			throws JSONException
	{
		initSdkClient(activity);
		SdkLoader.OnLoad();

		sdkManager = SdkLifeCycleManager.getInstance(activity);
		sdkManager.onCreate();

		// When the platform needs server init, its onCreate is deferred until the act 4002 request
		// succeeds and then receives the server's reply. On failure it is never called and only a
		// tip is shown. If Init returns early because a GDAppInfo value is null, neither branch
		// runs.
		if (thirdPlatform.needInit()) {
			GDServerService.Init(activity, new GDHttpCallBack() {

				@Override
				public void onSuccess(JSONObject data)
				{

					thirdPlatform.activity_onCreate(activity, savedInstanceState, data);
				}

				@Override
				public void onFailure(String failMsg)
				{
					GDTool.showInitTip(activity, GDCommonPrame.INIT_FAILURE_INFO);
				}
			});
		} else {

			thirdPlatform.activity_onCreate(activity, savedInstanceState, null);
		}

	}

	public static void activity_onDestroy()
	{
		// sdkManager is assigned only in activity_onCreate. In each paired callback, the manager
		// is notified before the platform.
		sdkManager.onDestroy();
		thirdPlatform.activity_onDestroy();

	}

	public static void activity_onPause()
	{
		sdkManager.onPause();
		thirdPlatform.activity_onPause();

	}

	public static void activity_onActivityResult(int requestCode, int resultCode, Intent data)
	{

		sdkManager.onActivityResult(requestCode, resultCode, data);
		thirdPlatform.activity_onActivityResult(requestCode, resultCode, data);
	}

	public static void activity_onNewIntent(Intent intent)
	{
		thirdPlatform.activity_onNewIntent(intent);

	}

	public static void activity_onBackPressed()
	{
		thirdPlatform.activity_onBackPressed();

	}

	public static void activity_onLowMemory()
	{
		thirdPlatform.activity_onLowMemory();

	}

	public static void activity_onStart()
	{
		thirdPlatform.activity_onStart();

	}

	public static void activity_onRestart()
	{
		sdkManager.onRestart();
		thirdPlatform.activity_onRestart();

	}

	public static void activity_onResume()
	{
		sdkManager.onResume();
		thirdPlatform.activity_onResume();

	}

	public static void activity_onStop()
	{
		sdkManager.onStop();
		thirdPlatform.activity_onStop();

	}
}
