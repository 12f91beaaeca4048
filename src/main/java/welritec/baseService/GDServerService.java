/*
 * Builds signed JSON requests to the user center server for SDK init (act 4002), third-party login
 * (act 1001) and payment (act 1002). Each request is posted with GDHttpClient, which reports back
 * to the caller's GDHttpCallBack. Every request reads the shared GDAppInfo values loaded by
 * GDGameService.initSdkClient, so it must run after that. The sign is the GDMD5.toMD5 digest of a
 * fixed-order key=value string that begins with publicKey. publicKey is only signed and is never
 * sent as a field.
 */
package welritec.baseService;

import android.app.Activity;

import welritec.base.model.GDAppInfo;
import welritec.base.model.GDHttpCallBack;
import welritec.base.tool.GDHttpClient;
import welritec.base.tool.GDMD5;
import welritec.base.tool.GDTool;
import welritec.base.tool.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GDServerService {

	public static void Init(Activity activity, GDHttpCallBack callBack) throws JSONException
	{

		JSONObject data = new JSONObject();

		// Each missing value makes Init return with no request and no callback, so neither
		// onSuccess nor onFailure ever runs.
		if (GDAppInfo.publicKey == null) {
			LogUtil.plain(GDAppInfo.baseTag, "post init sdk 日志publicKey为空，不可以进行初始化，请求act为：" + "4002");
			return;
		}
		if (GDAppInfo.gameId == null) {
			LogUtil.plain(GDAppInfo.baseTag, "post init sdk 日志gameID为空，不可以进行初始化，请求act为：" + "4002");
			return;
		}
		data.put("gameId", GDAppInfo.gameId);

		if (GDAppInfo.platformId == null) {
			LogUtil.plain(GDAppInfo.baseTag, "post init sdk 日志platformId为空，不可以进行初始化，请求act为：" + "4002");
			return;
		}

		if (GDAppInfo.serverIP == null) {
			LogUtil.plain(GDAppInfo.baseTag, "post init sdk 日志serverIP为空，不可以进行初始化，请求act为：" + "4002");
			return;
		}

		data.put("platformId", GDAppInfo.platformId);

		// The signed order is publicKey, platformId, gameId, act, e.g.
		// publicKey=K&platformId=P&gameId=G&act=4002. Changing the order or any value changes the
		// sign.
		String pre_sign = "publicKey=" + GDAppInfo.publicKey + "&platformId=" + GDAppInfo.platformId + "&gameId="
				+ GDAppInfo.gameId + "&act=4002";

		LogUtil.plain(GDAppInfo.baseTag, "SDK 调试日志，初始化请求，act 4002，签名前数据");
		LogUtil.secret(GDAppInfo.baseTag, pre_sign);

		data.put("act", "4002");
		data.put("sign", GDMD5.toMD5(pre_sign));

		// Spaces are stripped from the configured address before the path is appended, e.g. "x y"
		// becomes "xy/usercenter/login.do".
		String url = GDAppInfo.serverIP.replace(" ", "") + "/usercenter/login.do";

		GDHttpClient client = new GDHttpClient();

		client.Ok(data, url, activity, callBack);

	}

	/**
	 * Uses the same endpoint as Init and is told apart by act. username is sent and signed as
	 * empty. ip and client are the same fixed values that appear in the signed string, so each
	 * sent field matches its signed counterpart.
	 */
	public static void thirdLogin(final Activity activity, JSONObject thirdData, final GDHttpCallBack callBack)
	{

		try {
			LogUtil.plain(GDAppInfo.baseTag, "sdk 开始提交登陆数据");

			LogUtil.secret(GDAppInfo.baseTag, thirdData.toString());

			String os = GDTool.getMobileOS();
			JSONObject data = new JSONObject();

			data.put("act", "1001");
			data.put("username", "");

			// The signed order is publicKey, gameId, platformId, act, username, verifyInfo, ip,
			// client, os, version, channel, childChannel. verifyInfo is the raw JSON text of
			// thirdData.
			String pre_code = "publicKey=" + GDAppInfo.publicKey + "&gameId=" + GDAppInfo.gameId + "&platformId="
					+ GDAppInfo.platformId + "&act=1001" + "&username=" + ""
					+ "&verifyInfo=" + thirdData.toString() + "&ip=127.0.0.1&"
					+ "client=Andriod&os=" + os + "&version=" + GDAppInfo.sdkVersion + "&channel="
					+ GDAppInfo.channel + "&childChannel=" + GDAppInfo.childChannel;

			LogUtil.plain(GDAppInfo.baseTag, "sdk调试日志 签名前数据:");
			LogUtil.secret(GDAppInfo.baseTag, pre_code);

			data.put("sign", GDMD5.toMD5(pre_code));
			data.put("ip", "127.0.0.1");

			data.put("client", "Andriod");
			data.put("os", os);
			data.put("platformId", GDAppInfo.platformId);

			data.put("gameId", GDAppInfo.gameId);
			data.put("version", GDAppInfo.sdkVersion);
			data.put("channel", GDAppInfo.channel);
			data.put("verifyInfo", thirdData.toString());
			data.put("childChannel",GDAppInfo.childChannel);

			String url = GDAppInfo.serverIP.replace(" ", "") + "/usercenter/login.do";

			GDHttpClient client = new GDHttpClient();
			client.Ok(data, url, activity, callBack);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	// extraParam1 and extraParam2 are not part of the request
	public static void doPay(final Activity activity, JSONObject gameData, String extraParam1, String extraParam2,
			String accountId, String money, String param, String gameServerParam, final GDHttpCallBack callBack)
	{

		String payType = GDAppInfo.payType;

		// accountId, param and gameServerParam are signed along with the shared config. money and
		// the game fields are sent but are not part of the sign.
		String pre_sign = "publicKey=" + GDAppInfo.publicKey + "&gameId=" + GDAppInfo.gameId
				+ "&platformId=" + GDAppInfo.platformId + "&accountId=" + accountId + "&chargeType="
				+ GDAppInfo.chargeType + "&payType=" + payType + "&param=" + param + "&gameServerParam="
				+ gameServerParam + "&act=1002" + "&channel=" + GDAppInfo.channel
				+ "&childChannel=" + GDAppInfo.childChannel;

		LogUtil.plain(GDAppInfo.baseTag, "充值签名前数据为");
		LogUtil.secret(GDAppInfo.baseTag, pre_sign);

		JSONObject data = new JSONObject();
		try {
			// Every listed game field must exist in gameData, and adchannel must be an int. A
			// missing one throws before any request is sent, the exception is printed, and
			// callBack is never called.
			data.put("actorid", gameData.getString("actorid"));
			data.put("actorlevel", gameData.getString("actorlevel"));
			data.put("areaid", gameData.getString("areaid"));
			data.put("opersys", gameData.getString("opersys"));
			data.put("logGameId", gameData.getString("logGameId"));
			data.put("adchannel", gameData.getInt("adchannel"));
			data.put("adsubchannel", gameData.getString("adsubchannel"));
			data.put("deviceid", gameData.getString("deviceid"));
			data.put("edition", gameData.getString("edition"));
			data.put("language", gameData.getString("language"));
			data.put("bundleId", gameData.getString("bundleId"));

			data.put("act", "1002");
			data.put("sign", GDMD5.toMD5(pre_sign));
			data.put("param", param);
			data.put("accountId", accountId);
			data.put("chargeType", GDAppInfo.chargeType);
			data.put("gameId", GDAppInfo.gameId);
			data.put("platformId", GDAppInfo.platformId);
			data.put("payType", payType);
			data.put("gameServerParam", gameServerParam);
			data.put("channel", GDAppInfo.channel);
			data.put("money", money);
			data.put("platformId", GDAppInfo.platformId);
			data.put("childChannel", GDAppInfo.childChannel);

			String url = GDAppInfo.serverIP.replace(" ", "") + "/usercenter/chargeManager.do";
			GDHttpClient client = new GDHttpClient();
			client.Ok(data, url, activity, callBack);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
