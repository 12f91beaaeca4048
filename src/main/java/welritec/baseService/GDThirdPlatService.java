/*
 * Bridges a game client and channel SDKs on Android: subclasses override the login, pay, logout
 * and version hooks, and this base class supplies the defaults. activity_onCreate must run first,
 * since it stores the activity, the preferences helper, the static log helper and the optional
 * Facebook, Google Play and push helpers that the other Activity and Application callbacks forward
 * to. Game requests enter through gameSendMsgToSdk, which routes on the numeric "type" to login,
 * pay, logout, push, achievements, sharing or logging. Login results return to the game through
 * the static sendLoginResultToGame, which shares userId and gdLog across instances.
 */
package welritec.baseService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import welritec.base.model.GDAppInfo;
import welritec.base.model.GDHttpCallBack;
import welritec.base.tool.GDTool;
import welritec.base.tool.LogUtil;
import welritec.base.tool.PreferencesHelper;
import welritec.service.common.GDFacebook;
import welritec.service.common.GDGooglepay;
import welritec.service.common.GDJpush;
import welritec.service.common.GDLog;
import welritec.service.common.GDOfficialWebLogin;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***  客户端的服务
 *
 *  该处表示接入渠道和游戏客户端的接口，继承该类的即是接入平台
 *
 *  客户端接入流程： 重写 beginThirdLogin，beginPay进行开发
 *                      重写 sdkVersion  和 platID
 *                      重写 isOldVersion，如果渠道是旧版本，返回true
 *                      如果需要退出，重写 gameLogout
 *                      如果需要切换账号，重写 openUserCenter
 *                      其他设置参考注释   (当你不重写的时候，该处可能有默认行为)
 *
 *  支持
 *  1。 渠道登陆，支付请求管理
 *  2。 支持jpush。
 */

public abstract class GDThirdPlatService {
    /**
     * Set only in activity_onCreate. Google login, Facebook share and like, achievements and the
     * pay device id use this rather than the activity passed to each call.
     */
    private Activity mActivity;

    /**
     * Static and shared. Written by sendLoginResultToGame when a result has "goodUid" and by
     * postClientLoginParame, and sent with the net-edition device log. beginBasePay declares a
     * local of the same name that hides it.
     */
    static String userId;

    public static JSONObject init;

    /**
     * Preferences file "logNumData". beginBasePay reads "UserID" from it for net editions, so it
     * is null until activity_onCreate has run.
     */
    private PreferencesHelper helper;
    /**
     * Static because the static sendLoginResultToGame reads it. Null until the first
     * activity_onCreate.
     */
    private static GDLog gdLog;


    /**
     * These helpers stay null when ConfigService supplies none, so every use below checks for null
     * first.
     */
    private GDFacebook facebook;
    private GDGooglepay googlepay;
    private GDOfficialWebLogin officialWebLogin;
    private GDJpush push;

    /** 初始化，平台SDK初始化，接收Act的回调。
     * GDLog初始化（单例）
     * 单机版在未成功发送过时发送设备日志
     * 初始化官网登录、Facebook、谷歌支付和推送
     * @param context 当前的act
     * @param savedInstanceState act创建时传来的数据
     * */
    public  void activity_onCreate(Context context, Bundle savedInstanceState, JSONObject oldMsg) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        mActivity = (Activity) context;
        helper = new PreferencesHelper(mActivity, "logNumData");
        // The field is static and shared by sendLoginResultToGame, so activity_onCreate must run
        // before any login result is delivered.
        gdLog = GDLog.getInstance(mActivity);
        // Stand-alone editions send the device log on each launch until the "result" flag is true.
        // The uuid is created once and stored, so later retries send the same id.
        if(isStandEdition() && !gdLog.helper.getBoolean("result", false)){
            String uuid = gdLog.helper.getString("uuid", null);
            if (uuid == null) {
                uuid = GDLog.getUUID();
                gdLog.helper.setString("uuid", uuid);
            }
            gdLog.sendData(uuid);
        }

        // Only fetched while null. The other three helpers are fetched and re-initialised on every
        // activity_onCreate.
        if(officialWebLogin == null){
            officialWebLogin = ConfigService.getOfficialWebLogin();
        }

        facebook = ConfigService.getFacebook();
        if(facebook != null){
            facebook.init(context);
        }

        googlepay = ConfigService.getGooglepay();
        if( googlepay != null){
            googlepay.init(context);
        }

        push = ConfigService.getJPush();
        if (push != null) {
            push.init(mActivity);
        }

    }

    /** 退出游戏监听  */
    public void activity_onDestroy() {
        // Only the Google helper gets exit, stop and restart; Facebook and push get no lifecycle
        // calls here.
        if(googlepay != null){
            googlepay.exit();
        }
    }

    public void activity_onStop() {
        if(googlepay != null){
            googlepay.onAchStop();
        }
    }

    public void activity_onPause() {

    }

    public void activity_onResume() {

    }

    public void activity_onRestart() {
        if(googlepay != null){
            googlepay.onAchRestart();
        }
    }

    /**
     * Default is true; nothing in this class reads it.
     */
    public boolean needInit() {
        return true;
    }

    /** 子类向act传递的activity回调结果   */
    public void activity_onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to both helpers, Facebook first, whatever the requestCode.
        if(facebook != null){
            facebook.onResult(requestCode, resultCode, data);
        }
        if(googlepay != null){
            googlepay.onResult(requestCode, resultCode, data);
        }
    }

    public void application_OnCreate() {

    }

    /**    activity onnewintent  */
    public void activity_onNewIntent(Intent intent) {

    }

    /**    activity on start  */
    public void activity_onStart() {

    }

    /**   activity on lowmemory*/
    public void activity_onLowMemory() {

    }

    /** application on lowmemory */
    public void application_onLowMemory() {

    }

    public void activity_onBackPressed() {

    }

    /**   activity on trim memory  */
    public void application_onTrimMemory(int level) {
    }

    /**  是否是老版本  */
    public boolean isOldVersion() {
        return false;
    }

    /**
     * Together with isNetEdition, this decides when the device log is sent and which user id a
     * payment carries. Both default to false.
     */
    public boolean isStandEdition() { return false;}

    public boolean isNetEdition() { return false;}

    /**
     * Entries are merged into every login result in sendLoginResultToGame. Keys are cast to String
     * there, so a non-String key throws ClassCastException.
     */
    public HashMap setDevlopLoginMsg() {
        return new HashMap();
    }

    /**
     * 获取登陆游戏的登陆信息参数
     * */
    public void beginThirdLogin(Activity activity,JSONObject oldMsg){}

    /**
     * 获取支付的参数 测试
     * */
    public void beginPay(Activity activity,JSONObject oldMsg){
        // The default only logs. When overridden, it receives the order JSON returned by the
        // server, not the game's message.
        LogUtil.plain(GDAppInfo.baseTag,"第三方充值");
    }
    /**
     * Facebook登陆
     * */
    public void beginFBLogin(Activity activity, JSONObject jsonObject) {
        // Does nothing without a Facebook helper. The result is routed through getFacebookLoginCB.
        if (this.facebook != null) {
            this.facebook.dologin(jsonObject, new ResultCallBack() {
                public void result(JSONObject jsonObject) {
                    getFacebookLoginCB(jsonObject);
                }
            });
        }
    }

    /**
     * 谷歌登陆时 用于主动login 获取token
     * */
    public void beginGLLogin(Activity activity, JSONObject jsonObject) {
        if (this.googlepay != null) {
            // Passes the stored mActivity, not the activity argument.
            this.googlepay.dologin(mActivity, jsonObject, new ResultCallBack() {
                public void result(JSONObject jsonObject) {
                    LogUtil.plain(GDAppInfo.baseTag,"回调"+jsonObject.toString());
                    getGoogleLoginCB(jsonObject);
                }
            });
        }
    }

    /**
     * 登陆官网
     * */
    private void beginGoodLogin(Activity activity,JSONObject oldMsg){
        // Reached only from doBaseLogin with loginChannel 2.
        if (this.officialWebLogin != null) {
            this.officialWebLogin.doGoodLogin(activity,oldMsg);
        }
    }
    /**
     * Facebook登陆回调
     * */
    public void getFacebookLoginCB(JSONObject result){

        LogUtil.plain(GDAppInfo.baseTag,"getFacebookData--"+"获取数据"+result.toString());
        try {
            // "1003" means success, "1004" cancel and "1005" error; any other value is ignored. A
            // missing "type" is caught as JSONException, but a non-String value throws an uncaught
            // ClassCastException.
            switch ((String) result.get("type")) {
                case "1003":
                    getFBLogin_onSuccess(result);
                    break;
                case "1004":
                    getFBLogin_onCancel(result);
                    break;
                case "1005":
                    getFBLogin_onError(result);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Facebook登陆失败
     *
     * @param result 返回结果Json
     */
    private void getFBLogin_onError(JSONObject result) {
        LogUtil.plain(GDAppInfo.baseTag,"getFBLogin_onError--"+"获取数据"+result.toString());
    }

    /**
     * Facebook登陆成功
     *
     * @param result 返回结果Json
     */
    private void getFBLogin_onSuccess(JSONObject result) {
        LogUtil.plain(GDAppInfo.baseTag,"getFBLogin_onSuccess--"+"获取数据"+result.toString());
    }

    /**
     * Facebook登陆取消
     *
     * @param result 返回结果Json
     */
    private void getFBLogin_onCancel(JSONObject result) {

    }
    /**
     * google登陆
     *
     * @param  token 返回结果Json
     */
    public void getGoogleLoginCB(JSONObject token) {
        // Default only logs the token; subclasses override it to use the Google result.
        LogUtil.plain(GDAppInfo.baseTag,"获取谷歌登录token"+token.toString());
    }
    /**
     * 获取facebook分享回调结果
     *
     * @param result
     */
    public void getFacebookShareCB(JSONObject result) {
        try {
            // Share codes differ from login codes: "1000" means error, "1001" cancel and "1002"
            // success. The same cast and catch rules apply as in the login callback.
            switch ((String) result.get("type")) {
                case "1000":
                    getShare_onError(result);
                    break;
                case "1001":
                    getShare_onCancel(result);
                    break;
                case "1002":
                    getShare_onSuccess(result);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享成功回调
     *
     * @param result
     */
    private void getShare_onSuccess(JSONObject result) {

    }

    /**
     * 分享 发送错误回调
     *
     * @param result
     */
    private void getShare_onError(JSONObject result) {

    }

    /**
     * 分享取消回调
     *
     * @param result
     */
    private void getShare_onCancel(JSONObject result) {

    }



    /**
     * 回调游戏登陆结果
     * */
    public static void sendLoginResultToGame(JSONObject result)  {

        try {
            if (result.has("goodUid")) {
                // Without "goodUid" the static userId keeps its earlier value, for example the one
                // set in postClientLoginParame just before this call.
                userId = (String) result.get("goodUid");
            }

            // The loaded channel decides whether it is a net edition.
            if (ConfigService.geThirdPlatform().isNetEdition() && !gdLog.helper.getBoolean("result", false)) {
                // Runs only when the "result" flag is still false, so the net-edition log repeats
                // on later logins until that flag is set.
                gdLog.sendData(userId);
            }

            // The channel's own login data; a key in it overwrites the same key in result.
            HashMap map = ConfigService.geThirdPlatform().setDevlopLoginMsg();
            // The result is changed in place, so the caller's JSONObject also gets the channel's
            // keys.
            for (Object key : map.keySet()) {
                result.put((String) key, map.get(key));
            }

            // The merged result goes to the game in a single message.
            GDSDKMsg.sendMsgToGame(result);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆游戏的判断
     * */

    final void doBaseLogin(Activity activity,JSONObject oldMsg) throws JSONException {
        // Channel 2 is official-site login, 3 Facebook and 4 Google. Channel 1 and any unknown
        // value use the subclass's beginThirdLogin. A missing "loginChannel" throws to the caller.
        switch (oldMsg.getInt("loginChannel")) {
            case 2:
                beginGoodLogin(activity,oldMsg);
                break;
            case 3:
                beginFBLogin(activity,oldMsg);
                break;
            case 4:
                beginGLLogin(activity,oldMsg);
                break;
            case 1:
            default:
                beginThirdLogin(activity,oldMsg);
                break;
        }
    }
    /**
     * 游戏注销
     * */
    void baseGameLogOut(Activity activity,JSONObject oldMsg){
        // Package-private entry to the gameLogout hook; gameSendMsgToSdk calls gameLogout
        // directly.
        gameLogout(activity,oldMsg);
    }

    /** 获取登录验证参数并向服务器验证 (所用方法)*/
    public final void postClientLoginParame(JSONObject resultMap, final Activity activity) {

        // Has the server verify the channel's login data. On success it builds
        // {"act":"1","token":...,"userId":...}, where userId is parsed from the JSON string in
        // "message": a message of {"userId":"42"} gives "42". On failure it only shows a tip to
        // the player.
        GDServerService.thirdLogin(activity,resultMap, new GDHttpCallBack() {
            public void onSuccess(JSONObject result) {
                try {
                    final String token = result.getString("token");
                    JSONObject map = new JSONObject();
                    map.put("act","1");
                    map.put("token",token);
                    // Set here, before the send, because the map has no "goodUid" and
                    // sendLoginResultToGame will not set it.
                    userId = new JSONObject(result.getString("message")).getString("userId");
                    map.put("userId",userId);
                    sendLoginResultToGame(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(String msg) {
                GDTool.showTip(activity, msg);
            }
        });
    }

    void doPush(Activity activity, JSONObject oldMsg) {
        try {
            // Only pushType 1 is handled; other values do nothing. A missing "pushType" or "tags"
            // throws JSONException, which is caught below.
            int type = oldMsg.getInt("pushType");
            if (type == 1) {
                String tags = oldMsg.getString("tags");
                if (tags == null) {
                    Log.d(GDAppInfo.baseTag, "推送标志 tags 为空，不可以进行推送");
                    return;
                }
                if (push != null) {
                    push.pushToDevice(activity, tags);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doSpecialMsg(Activity activity, JSONObject msg) {
    }

    /**
     * 游戏注销调用
     * */
    public void gameLogout(Activity activity, JSONObject oldMsg) {
    }


    /**    sdk版本 */
    public String sdkVersion() {
        // Default version string; channel subclasses override it as the class comment says.
        return "10002";
    }

    /**   plat ID */
    public String platID() {
        return "";
    }

    /**   游戏调用支付的过程
     * */

    void doBasePay(Activity activity, JSONObject oldMsg) {
        // Logs the raw message before any checks, so rejected requests still appear in the log.
        LogUtil.plain(GDAppInfo.baseTag,"游戏发送的充值消息:" + oldMsg);
        beginBasePay(activity,oldMsg);
    }

    /**   base充值
     *
     *   流程： 检查参数，下订单，再按payChannel交给渠道或谷歌钱包支付
     * */
    private void beginBasePay(Activity activity,JSONObject oldMsg){
        try {

            if (needGoodPay()) {
                beginGoodPay(activity,oldMsg);
                return;
            }
            JSONObject map = new JSONObject();

            // Required fields are checked in order. The first missing one logs and returns, so no
            // order is placed and the game gets no reply.
            if(!oldMsg.has("actorid")){
                LogUtil.plain(GDAppInfo.baseTag,"sdk调试日志，actorid找不到，不可以进行充值");
                return;
            }
            map.put("actorid", oldMsg.getString("actorid"));

            if(!oldMsg.has("actorlevel")){
                LogUtil.plain(GDAppInfo.baseTag,"sdk调试日志，actorlevel找不到，不可以进行充值");
                return;
            }
            map.put("actorlevel", oldMsg.getString("actorlevel"));

            if(!oldMsg.has("areaid")){
                LogUtil.plain(GDAppInfo.baseTag,"sdk调试日志，areaid找不到，不可以进行充值");
                return;
            }
            map.put("areaid", oldMsg.getString("areaid"));

            if(!oldMsg.has("opersys")){
                LogUtil.plain(GDAppInfo.baseTag,"sdk调试日志，opersys找不到，不可以进行充值");
                return;
            }
            map.put("opersys", oldMsg.getString("opersys"));
            // These values come from GDAppInfo and gdLog, not from the game, so gdLog must already
            // be set by activity_onCreate.
            map.put("adchannel",GDAppInfo.adchannel);
            map.put("adsubchannel",GDAppInfo.adsubchannel);
            map.put("logGameId",GDAppInfo.gamelogid);
            map.put("language",gdLog.getLanguage());
            map.put("bundleId",gdLog.getPkName());
            // A null device id is sent as "" but kept null for the stand-alone user-id choice
            // below.
            String deviceId = gdLog.getDeviceId(mActivity);
            if(deviceId != null){
                map.put("deviceid",deviceId);
            } else {
                map.put("deviceid","");
            }

            if(!oldMsg.has("edition")){
                LogUtil.plain(GDAppInfo.baseTag,"sdk调试日志，edition找不到，不可以进行充值");
                return;
            }
            map.put("edition", oldMsg.getString("edition"));


            // Net edition uses the saved "UserID" (default ""). Stand-alone edition uses the
            // device id or a new UUID. Any other edition passes null to doPay.
            String userId = null;
            if (isNetEdition()) {
                userId = helper.getString("UserID","");
                LogUtil.plain(GDAppInfo.baseTag,"存储的userid" + userId);
            } else {
                if (isStandEdition()){
                    if (deviceId != null) {
                        userId = deviceId;
                    } else {
                        userId = GDLog.getUUID();
                    }
                }
            }

            // roleName and gameName are optional and default to "".
            String roleName = "";
            if (oldMsg.has("roleName")) {
                roleName = oldMsg.getString("roleName");
            }

            String gameName = "";
            if (oldMsg.has("gameName")) {
                gameName = oldMsg.getString("gameName");
            }

            // productID, money and gameServerParame are required; a missing one is logged together
            // with the whole message.
            String productId = "";
            if(oldMsg.has("productID") ){
                productId = oldMsg.getString("productID");
            } else {
                Log.d(GDAppInfo.baseTag,"sdk调试日志，productID找不到，不可以进行充值" + oldMsg.toString());
                return;
            }

            String money = "";
            if(oldMsg.has("money")){
                money = oldMsg.getString("money");
            } else {
                Log.d(GDAppInfo.baseTag,"sdk调试日志，money找不到，不可以进行充值" + oldMsg.toString());
                return;
            }

            String gameServerParame = "";
            if(oldMsg.has("gameServerParame")){
                gameServerParame = oldMsg.getString("gameServerParame");
            } else {
                Log.d(GDAppInfo.baseTag,"sdk调试日志，gameServerParam找不到，不可以进行充值" + oldMsg.toString());
                return;
            }

            // Read after all other checks. A missing or non-integer payChannel throws
            // JSONException, caught below, before any order is created.
            final int payChannel = oldMsg.getInt("payChannel");

            GDServerService.doPay(activity, map, roleName, gameName, userId, money, productId, gameServerParame,
                                        new GDHttpCallBack() {
                                            public void onSuccess(JSONObject result) {
                                                // Runs after the server has created the order.
                                                // Channel 2 gives the Google helper both the game's
                                                // message and the order; channel 1 and any other
                                                // value give the order to beginPay.
                                                switch (payChannel) {
                                                    case 1: // 渠道
                                                        beginPay(activity,result);
                                                        break;
                                                    case 2: // 谷歌钱包
                                                        if (googlepay != null) {
                                                            googlepay.googlePay(activity, oldMsg, result);
                                                        }
                                                        break;
                                                    default:
                                                        beginPay(activity,result);
                                                        break;
                                                }
                                            }

                                            public void onFailure(String msg) {
                                                // Only logs; neither the game nor the player is told
                                                // that the order failed.
                                                LogUtil.plain(GDAppInfo.baseTag,"创建订单失败!");
                                            }
                                        });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean needGoodPay() {
        return false;
    }

    /**   GoodPay充值  */
    public void beginGoodPay(Activity activity,JSONObject oldMsg){

    }


    /**
     * Both language getters default to "1"; channel subclasses may override them.
     */
    public String getClientLanguage(){
        return "1";
    }

    public String getServerLanguage(){
        return "1";
    }

    /**
     * Sends {"OnSdkInit":"0"} to "Main" under "OnSdkInit". Any exception is swallowed, so a failed
     * send is silent.
     */
    void doOldInit() {
        try {
            JSONObject selfmsg = new JSONObject();
            selfmsg.put("OnSdkInit", "0");
            GDSDKMsg.sendMsgToGame("Main", "OnSdkInit", selfmsg);
        } catch (Exception e) {}
    }


    public String getPayType(){
        return "";
    }

    public String getChargeType(){
        return "";
    }

    /**
     * 游戏调用接口
     * */
    public final void gameSendMsgToSdk(Activity activity,JSONObject jsonObject) throws JSONException {
        try{
            // Types 10 and 11 both send a custom log, 12 and any other unlisted type go to
            // doSpecialMsg, and 3 calls gameLogout directly. A missing "type" is caught and
            // printed, not thrown, even though the method declares JSONException.
            int type = jsonObject.getInt("type");
            switch (type) {
                case 1:
                    doBaseLogin(activity,jsonObject);
                    break;
                case 2:
                    doBasePay(activity,jsonObject);
                    break;
                case 3:
                    gameLogout(activity,jsonObject);
                    break;
                case 4:
                    openUserCenter(activity,jsonObject);
                    break;
                case 5:
                    submitPlayer(activity,jsonObject);
                    break;
                case 6:
                    doPush(activity,jsonObject);
                    break;
                case 7:
                    unlockingAchievements(activity,jsonObject);
                    break;
                case 8:
                    showAchievements(activity,jsonObject);
                    break;
                case 9:
                    facebookShare(activity,jsonObject);
                    break;
                case 10:
                    doSendCustomLog(jsonObject, activity);
                    break;
                case 11:
                    doSendCustomLog(jsonObject, activity);
                    break;
                case 13:
                    queryInventory(activity,jsonObject);
                    break;
                case 19:
                    facebookLike(activity,jsonObject);
                    break;
                default:
                    doSpecialMsg(activity,jsonObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doSendCustomLog(JSONObject jsonObject, Activity activity) {
        // Fetches the log helper with the given activity instead of the static gdLog.
        GDLog.getInstance(activity).doSendCustomLog(jsonObject, activity);
    }

    /**提交角色信息
     * */
    public void submitPlayer(Activity activity,JSONObject jsonObject){

    }

    /**打开切换账号界面（dorelogin）
     * */
    public void openUserCenter(Activity activity,JSONObject jsonObject){

    }


    /**
     * Sends act 9 with channel, device and ad data. The channel and sub-channel strings are parsed
     * as ints, so a non-numeric value throws NumberFormatException, which is not caught.
     * "deviceid" and "imei" carry the same value.
     */
    private void doSendDataToGame(Activity activity) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("act", 9);
            int channel = Integer.parseInt(GDAppInfo.channel);
            int subchannel = Integer.parseInt(GDAppInfo.childChannel);

            msg.put("channel", channel);
            msg.put("subchannel", subchannel);
            msg.put("deviceid", gdLog.getDeviceId(activity));
            msg.put("ip", gdLog.getIp(activity));
            msg.put("imei",gdLog.getDeviceId(activity));
            msg.put("language",gdLog.getLanguage());
            msg.put("adchannel",GDAppInfo.adchannel);
            msg.put("adsubchannel",GDAppInfo.adsubchannel);
            msg.put("gamelogid",GDAppInfo.gamelogid);
            msg.put("bundleId",gdLog.getPkName());
            GDSDKMsg.sendMsgToGame(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void facebookShare(Activity activity,JSONObject jsonObject) {
        if (this.facebook != null) {
            // The callback is empty, so share results do not reach getFacebookShareCB through this
            // path.
            this.facebook.share(mActivity, jsonObject, new ResultCallBack() {
                @Override
                public void result(JSONObject jsonObject) {
                }
            });
        }
    }

    private void facebookLike(Activity activity, JSONObject jsonObject) {
        if (this.facebook != null) {
            // Uses the stored mActivity; the activity argument is not used.
            this.facebook.like(mActivity, jsonObject);
        }
    }

    public void queryInventory(Activity activity,JSONObject jsonObject) {
        if (this.googlepay != null) {
            // Passes the activity argument, unlike the achievement calls below, which use
            // mActivity.
            this.googlepay.queryInventory(activity,jsonObject);
        }
    }

    private void unlockingAchievements(Activity activity,JSONObject jsonObject) {
        if (this.googlepay != null) {
            this.googlepay.unlockingAchievements(mActivity,jsonObject);
        }
    }

    private void showAchievements(Activity activity,JSONObject jsonObject) {
        if (this.googlepay != null) {
            this.googlepay.showAchievements(mActivity,jsonObject);
        }
    }
}
