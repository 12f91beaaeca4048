/*
 * Holds process-wide mutable static settings that other SDK code reads and writes directly:
 * channel and game identifiers, keys, the server address, the HTTP timeout and the shared log
 * budget. No field is final and there is no locking, so every value is whatever was last assigned.
 */
package welritec.base.model;

public class GDAppInfo {

	public static boolean googlepay_is_ok = false;

	public static boolean needInit = true;
	/**
	 * Counter shared by LogUtil.plain and LogUtil.secret. Each call adds one until it reaches
	 * GameLogMax, after which both calls return at once.
	 */
	public static int logNum = 0;
	public static int GameLogMax = 100;
	public static boolean alreadyInit = false;
    public static boolean DEBUG = false;
	//初始化配置
	public static String channel = "";
	public static String gameId = "";
	public static String platformId = ""; // 平台渠道号
	public static String childChannel = ""; // 平台渠道子号
	public static String sdkVersion = "";
	public static String baseTag = "WELRITEC";

	public static String publicKey = "";
	public static String logPublicKey = "";
	public static String serverIP = "";

	public static int adchannel = -1;
	public static String adsubchannel = "-1";

	// 切割log日志参数
	public static String gamelogid = "1";

	/**
	 * Milliseconds; GDHttpClient uses it for both the connect timeout and the read timeout.
	 */
	public static int timeOut = 30000;

	public static String chargeType = "";

	public static String payType = "";
}
