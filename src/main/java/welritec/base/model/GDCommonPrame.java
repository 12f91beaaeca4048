/*
 * Holds public static strings: names of configuration entries, storage key names and a message
 * text for a failed server-data initialization. Nothing here computes anything; callers use the
 * strings as lookup keys or display text.
 */
package welritec.base.model;

public class GDCommonPrame {
	/**
	 * None of these constants is final, so any code can reassign them at runtime and every later
	 * reader sees the new value.
	 */
	public static String SECRET_WELRITEC = "YOUR_SECRET_KEY";

	public static String CHANNEL_WELRITEC = "Channel";
	public static String CHILDCHANNEL_WELRITEC = "childChannel";
	public static String GAMEID_WELRITEC = "GameId";
	public static String PUBLICKEY_WELRITEC = "publicKey";
	public static String LOGPUBLICKEY_WELRITEC = "logPublicKey";
	public static String SERVERIP_WELRITEC = "serverIP";
	public static String CLASSNAME_WELRITEC = "classname";
	public static String DEBUG_WELRITEC="debug";

	// 腾讯配置文件
	public static String TENCENT_APPID = "appid";
	public static String TENCENT_APPKEY = "appkey";
	public static String TENCENT_MSDKKEY = "msdkKey";
	public static String TENCENT_OFFERID = "offerid";
	public static String TENCENT_WX_APPID = "wx_appId";

	public static String DB_KEY_GUID = "guid";
	public static String DB_KEY_DATA = "data";
	
	
	public static String INIT_FAILURE_INFO="初始化服务器数据失败!";
}
