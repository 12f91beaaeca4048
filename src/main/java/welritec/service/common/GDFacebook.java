/*
 * A contract for a Facebook integration: initialization, like and share actions, login reported
 * through ResultCallBack, and onResult to receive activity results.
 */
package welritec.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import welritec.baseService.ResultCallBack;

import org.json.JSONObject;

public interface GDFacebook {
	public void init(Context con);
	public void like(Activity con, JSONObject obj);
	public void share(Activity con, JSONObject obj,ResultCallBack callback);
	public void dologin(JSONObject obj,ResultCallBack callback);
	public void onResult(int requestCode, int resultCode, Intent data);
}
