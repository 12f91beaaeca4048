/*
 * Implementations get either the response JSON or a failure message.
 */
package welritec.base.model;

import org.json.JSONObject;

/**
 * http 请求结果回调
 */
public interface GDHttpCallBack {
	public void onSuccess(JSONObject data);

	public void onFailure(String failMsg);
}
