/*
 * Queues signed custom game-log records in a local database and uploads them one at a time from a
 * background timer, deleting each record only after the server confirms it. doSendCustomLog builds
 * and signs a record, stores it under a fresh guid and starts the timer. On each tick, sendLogTo
 * reads one pending record, posts it through beginRequest as a form-encoded data field, and parses
 * the reply. The singleton also keeps the latest Activity, which sendData and getPkName use, so
 * getInstance must be called with an Activity before them. Helpers report the device's IP address,
 * Android ID and language.
 */
package welritec.service.common;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import welritec.base.db.DatabaseHelper;
import welritec.base.model.GDAppInfo;
import welritec.base.model.GDHttpCallBack;
import welritec.base.model.ResponeResult;
import welritec.base.tool.GDHttpClient;
import welritec.base.tool.GDMD5;
import welritec.base.tool.GDTool;
import welritec.base.tool.LogUtil;
import welritec.base.tool.PreferencesHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GDLog {
	private String result;
	private DatabaseHelper dbHelper;
	private static GDLog sInstance;
	public Timer timer;
	private TimerTask task;
	private Activity mActivity;
	public PreferencesHelper helper;
	/**
	 * True until the first tick that finds no pending record; that tick calls the no-argument
	 * delete once, and later empty ticks do nothing.
	 */
	private boolean isExit = true;

	/**
	 * 单例模式
	 * 
	 * @param context
	 * @return
	 */
	public static GDLog getInstance(Context context) {
		// The context must be an Activity; the latest one is kept, so that a destroyed one is not
		// used for later requests.
		if (sInstance == null) {
			sInstance = new GDLog(context);
		}
		sInstance.mActivity = (Activity) context;
		return sInstance;
	}

	private GDLog(Context context) {
		mActivity = (Activity) context;
		// Preferences file named "ads"; the callback in sendData writes its "result" flag here.
		helper = new PreferencesHelper(context, "ads");
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 上传自定义日志
	 * 
	 * @param object
	 *            日志内容
	 * @param context
	 */
	public void doSendCustomLog(JSONObject object, Activity context) {
		try {

			// Throws JSONException, caught below, when the key is absent; then nothing is queued
			// and the timer is not started.
			String gameLog = (String) object.get("CustomGameLog");
			String platId = GDAppInfo.platformId;
			String sdkGameId = GDAppInfo.gameId;
			String guid = getUUID();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameLog", gameLog);
			jsonObject.put("act", 1005);
			jsonObject.put("guid", guid);
			jsonObject.put("idfa", "");
			jsonObject.put("platId", platId);
			jsonObject.put("sdkGameId", sdkGameId);

			// The sign covers only the fields already put, so it has to be computed before "sign"
			// itself is added.
			String sortedString = GDTool.sortJson(jsonObject);
			String sign = GDMD5.toMD5(sortedString);

			jsonObject.put("sign", sign);

			// The record is stored under its guid before any network call, so it survives a failed
			// upload and is retried on later ticks.
			dbHelper.insert(guid, jsonObject.toString());

			// Starts the upload timer on the first call; later calls find it running and do
			// nothing.
			startSendLog();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取签名
	 * 
	 * @param gameLog
	 * @param guid
	 * @param idfa
	 * @param act
	 * @param platId
	 * @param sdkGameId
	 * @return
	 */
	public String getSign(String gameLog, String guid, String idfa, int act,
			String platId, String sdkGameId) {
		// Builds a query-style string with the public key first and the fields in a fixed order,
		// then returns its MD5.
		String str = "publicKey=" + GDAppInfo.logPublicKey + "&act=" + act
				+ "&gameLog=" + gameLog + "&guid=" + guid + "&idfa=" + idfa
				+ "&platId=" + platId + "&sdkGameId=" + sdkGameId;
		String sign = GDMD5.toMD5(str);
		LogUtil.plain(GDAppInfo.baseTag, "sign = " + sign);
		return sign;
	}

	/**
	 * 开始定时发送日志
	 */
	public void startSendLog() {
		if (timer == null) {
			// Daemon timer, so it does not keep the process alive; its single thread runs every
			// upload in turn, never two at once.
			timer = new Timer(true);
			task = new TimerTask() {

				@Override
				public void run() {
					sendLogTo();
				}
			};
			// First upload after 500 ms, then one every 5000 ms.
			timer.schedule(task, 500, 5000);
		}
	}

	/**
	 * 发送日志数据到服务器
	 */
	private void sendLogTo() {
		try {

			// Null when no record is pending; otherwise one stored JSON record.
			String json = dbHelper.query();

			if (json == null) {
				if (isExit) {
					dbHelper.delete();
					isExit = false;
				}
				return;
			}
			// Looks up the guid the record was stored under, which is needed to delete it after a
			// confirmed upload.
			String guid = dbHelper.query(json);
			JSONObject object = new JSONObject(json);
			object.put("act", 1005);
			String str = beginRequest(getLogUrl(), object);

			// An empty or null reply leaves the record stored for the next tick.
			if (TextUtils.isEmpty(str)) {
				return;
			}
			JSONObject jsonObject = new JSONObject(str);

			int code = jsonObject.getInt("code");

			// The record is removed only for code 0 with a non-empty guid in the reply; any other
			// reply, or a reply without "code" (caught below), keeps it, so it is sent again five
			// seconds later.
			if (code == 0) {
				if (jsonObject.has("guid"))
					if (!TextUtils.isEmpty((String) jsonObject.get("guid"))) {
						dbHelper.delete(guid);
					}
			}
			// Clears the shared result field that beginRequest returns.
			result = "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始HTTP网络请求
	 * 
	 * @param url
	 * @param jsonObject
	 * @return
	 */
	private String beginRequest(final String url, JSONObject jsonObject) {
		ResponeResult responeResult = new ResponeResult(-1);
		HttpURLConnection connection = null;
		try {

			// The body is "data=" plus the URL-encoded JSON, or null for a null object, in which
			// case nothing is written.
			String prame = getGDParame(jsonObject);
			LogUtil.plain(GDAppInfo.baseTag, "网络请求网址:" + url);
			URL realUrl = new URL(url);
			connection = (HttpURLConnection) realUrl
					.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(GDAppInfo.timeOut);
			connection.setReadTimeout(GDAppInfo.timeOut);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.connect();

			if (prame != null) {
				DataOutputStream outputStream = new DataOutputStream(
						connection.getOutputStream());
				outputStream.writeBytes(prame);
				outputStream.flush();
				outputStream.close();
			}
			InputStream in = connection.getInputStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in));
			String line = "";
			String resultData = "";
			// Lines are joined without separators, so line breaks in the reply are dropped.
			while ((line = reader.readLine()) != null) {
				resultData += line;
			}
			in.close();
			reader.close();
			result = new String(resultData.getBytes(), "utf-8");
			LogUtil.plain(GDAppInfo.baseTag, "服务器数据来临:" + result);
		} catch (IOException e) {
			// On a connection or read failure the exception is only logged, and the method still
			// returns the result field.
			Log.d(GDAppInfo.baseTag, "msg = " + e.getMessage());
			responeResult.setResult("网络连接失败，请检查网络后重新连接");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * 获取发送到服务器的参数
	 * 
	 * @param jsonObject
	 * @return
	 */
	String getGDParame(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		String data = "";
		try {
			// On an encoding failure, data stays empty and the body becomes just "data=".
			data = URLEncoder.encode(jsonObject.toString(), "UTF-8");
			LogUtil.plain(GDAppInfo.baseTag, "上传 sdk 服务器参数:"
					+ jsonObject.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		sb.append("data=").append(data);
		return sb.toString();
	}

	/**
	 * 获取UUID
	 * 
	 * @return
	 */
	public static String getUUID() {
		// A random UUID with its four hyphens removed, so 36 characters become 32 hex digits.
		UUID uuid = UUID.randomUUID();
		String str = uuid.toString();
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c != '-') {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/**
	 * 获取记录日志的网址
	 * 
	 * @return
	 */
	private String getLogUrl() {
		return GDAppInfo.serverIP + "/usercenter/logger.do?";
	}

	/**
	 * 获取Ip地址
	 * 
	 * @param context
	 * @return
	 */
	public String getIp(Context context) {
		String ip = "";
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			ip = intToIp(wifiinfo.getIpAddress());
		} else {
			try {
				Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
						.getNetworkInterfaces();
				while (networkInterfaces.hasMoreElements()) {
					NetworkInterface networkInterface = networkInterfaces
							.nextElement();
					Enumeration<InetAddress> enumeration = networkInterface
							.getInetAddresses();
					while (enumeration.hasMoreElements()) {
						InetAddress inetAddress = enumeration.nextElement();
						// Each non-loopback address overwrites the previous one, so the last one
						// found across all interfaces is returned, IPv6 included.
						if (!inetAddress.isLoopbackAddress()) {
							ip = inetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return ip;
	}

	/**
	 * Reads the int low byte first; for example, 0x0100A8C0 gives 192.168.0.1.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/**
	 * 获取设备Id
	 * 
	 * @param context
	 * @return
	 */
	public String getDeviceId(Context context) {
		// Reads the "android_id" key through Settings.System; sendData handles a null result.
		return Settings.System.getString(context.getContentResolver(),
				"android_id");
	}

	/**
	 * 获取手机语言
	 * 
	 * @return
	 */
	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 向服务器发送网络请求
	 * 
	 * @param openid
	 */
	public void sendData(final String openid) {
		String url = GDAppInfo.serverIP + "/usercenter/cpAddIdfa.do";
		try {
			JSONObject object = new JSONObject();
			JSONObject idfaInfor = new JSONObject();

			// mActivity comes from the most recent getInstance call.
			String idfa = getDeviceId(mActivity);
			idfaInfor.put("bundleId", getPkName());
			idfaInfor.put("gameId", GDAppInfo.gameId);
			if (idfa == null)
				idfaInfor.put("idfa", "");
			else
				idfaInfor.put("idfa", idfa);
			idfaInfor.put("logGameId", GDAppInfo.gamelogid);
			idfaInfor.put("platId", GDAppInfo.platformId);
			idfaInfor.put("userId", openid);
			idfaInfor.put("adChannelId", GDAppInfo.adchannel);
			idfaInfor.put("adSubChannelId", GDAppInfo.adsubchannel);
			// The signed text is the public key followed directly by the JSON text of idfaInfor,
			// and idfaInfor is posted as that same string, so the signed text matches what is
			// sent.
			String str = GDAppInfo.publicKey + idfaInfor.toString();
			String sign = GDMD5.toMD5(str);
			Log.d("test", "sign = " + sign);

			object.put("idfaInfor", idfaInfor.toString());
			object.put("handset", 2);
			object.put("sign", sign);
			GDHttpClient client = new GDHttpClient();
			client.Ok(object, url, mActivity, new GDHttpCallBack() {

				@Override
				public void onSuccess(JSONObject jsonObject) {
					try {
						int result = jsonObject.getInt("result");
						// Only result 0 sets the "result" flag in the "ads" preferences; a failure
						// callback does nothing.
						if (result == 0) {
							helper.setBoolean("result", true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.d(GDAppInfo.baseTag, "msg = " + jsonObject.toString());
				}

				@Override
				public void onFailure(String msg) {
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取应用包名
	 * 
	 * @return
	 */
	public String getPkName() {
		return mActivity.getPackageName();
	}
}
