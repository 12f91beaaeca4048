/*
 * Both calls spend the shared GDAppInfo.logNum budget, one unit per call. plain writes a debug
 * line; secret writes nothing. Both stop once the budget reaches GameLogMax.
 */
package welritec.base.tool;

import android.util.Log;

import welritec.base.model.GDAppInfo;

public class LogUtil {
	// 输出日志，总条数受GameLogMax限制
	public static void plain(String tag, String msg) {
				if(GDAppInfo.logNum >= GDAppInfo.GameLogMax) return;
				Log.d(tag, msg);
				++GDAppInfo.logNum;
	}
	
	
	// 签名前数据、网址、服务器数据等敏感内容：不输出日志，只计数
	public static void secret(String tag, String msg) {
			if(GDAppInfo.logNum >= GDAppInfo.GameLogMax) return;
			++GDAppInfo.logNum;
	}

}
