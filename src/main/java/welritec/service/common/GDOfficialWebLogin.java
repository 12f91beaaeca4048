package welritec.service.common;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Contract for the official login (login type 1, loginChannel 2).
 */
public interface GDOfficialWebLogin {
	public void doGoodLogin(Activity con, JSONObject obj);
}
