package welritec.base.model;

import org.json.JSONObject;

/**
 * SDK 回调游戏：msg 中带有 obj、method 和 msg 三项，由 GDActivity 交给 Unity。
 */
public interface GDSDKCallBack {
	public void sdkToGame(JSONObject msg);
}
