/*
 * A contract for Google Play purchases, inventory queries, achievements and login. It also has
 * stop and restart hooks, onResult for activity results, and exit for teardown.
 */
package welritec.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import welritec.baseService.ResultCallBack;

import org.json.JSONObject;

public interface GDGooglepay {

	public void init(Context con);
	public void onAchStop();
	public void onAchRestart();
	public void googlePay(Activity con, JSONObject jsonObject, JSONObject obj);//购买
	public void queryInventory(Activity con, JSONObject jsonObject);//查询

	//成就
	public void showAchievements(Activity con, JSONObject jsonObject);
	public void unlockingAchievements(Activity con, JSONObject jsonObject);

	public void onResult(int requestCode, int resultCode, Intent data);

	/**
	 * Only share and login report back through ResultCallBack; the purchase and achievement
	 * methods return nothing to their caller.
	 */
	public void dologin(Context con, JSONObject obj, ResultCallBack callback);

	void exit();

}
