/*
 * Wraps SDK replies for the game in an envelope holding obj, method and msg, where msg is the
 * payload serialized as a string. The envelope goes to the callback last registered by
 * GDGameService.gameSendMsgToSDKBy. That single static callback is shared, so sending requires a
 * callback to have been set.
 */
package welritec.baseService;

import welritec.base.model.GDAppInfo;
import welritec.base.model.GDSDKCallBack;
import welritec.base.tool.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GDSDKMsg {

	static GDSDKCallBack gdsdkCallBack;

	public static void setCallBack(GDSDKCallBack back)
	{
		gdsdkCallBack = back;

	}

	public static void sendMsgToGame(JSONObject data) throws JSONException
	{

		if (data == null) {
			LogUtil.plain(GDAppInfo.baseTag, "sdk 调试日志，发送消息标签消息为空，不可以发送");
			return;
		}

		JSONObject temp = new JSONObject();
		// The one-argument form always targets Main and GoodSDKtoGameMessage. For example, payload
		// {"a":1} becomes {"obj":"Main","method":"GoodSDKtoGameMessage","msg":"{\"a\":1}"}.
		temp.put("obj", "Main");
		temp.put("method", "GoodSDKtoGameMessage");

		temp.put("msg", data.toString());

		gdsdkCallBack.sdkToGame(temp);

	}

	public static void sendMsgToGame(String obj, String method, JSONObject data) throws JSONException
	{

		if (data == null) {
			LogUtil.plain(GDAppInfo.baseTag, "sdk 调试日志，发送消息标签消息为空，不可以发送");
			return;
		}
		if (obj == null) {
			LogUtil.plain(GDAppInfo.baseTag, "sdk 调试日志，发送消息标签目标为空，不可以发送");
			return;
		}
		if (method == null) {
			LogUtil.plain(GDAppInfo.baseTag, "sdk 调试日志，发送消息标签method为空，不可以发送");
			return;
		}

		JSONObject temp = new JSONObject();
		temp.put("obj", obj);
		temp.put("method", method);

		temp.put("msg", data.toString());

		gdsdkCallBack.sdkToGame(temp);

	}

}
