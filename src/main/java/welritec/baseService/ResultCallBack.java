/*
 * One method that receives the outcome as a JSONObject.
 */
package welritec.baseService;

import org.json.JSONObject;

/**
 * 插件（Facebook、谷歌支付）向平台回传结果
 */
public interface ResultCallBack {
	public void result(JSONObject jsonObject);
}
