/*
 * Wraps one named, app-private SharedPreferences file that is opened in the constructor. Each
 * setter commits at once and returns whether the write succeeded. Each getter returns its second
 * argument when the key is absent.
 */
package welritec.base.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferencesHelper {
	private Context mContext = null;
	private SharedPreferences preferences = null;
	private String mName;

	public PreferencesHelper(Context context, String name) {
		mContext = context;
		this.mName = name;
		// Fetched once; every method shares this instance.
		preferences = getPerferences();
	}

	private SharedPreferences getPerferences() {
		return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
	}

	public boolean setString(String key, String value) {
		// commit writes synchronously on the calling thread and returns false when the write
		// fails.
		return preferences.edit().putString(key, value).commit();
	}

	/**
	 * The second argument is the default. Reading a key that was stored with a different type
	 * throws ClassCastException.
	 */
	public String getString(String key, String value) {
		return preferences.getString(key, value);
	}

	public boolean setBoolean(String key, boolean value) {
		return preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean value) {
		return preferences.getBoolean(key, value);
	}

	public boolean setFloat(String key, float value) {
		return preferences.edit().putFloat(key, value).commit();
	}

	public float getFloat(String key, float value) {
		return preferences.getFloat(key, value);
	}

	public boolean setInt(String key, int value) {
		return preferences.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int value) {
		return preferences.getInt(key, value);
	}

	public boolean setLong(String key, long value) {
		return preferences.edit().putLong(key, value).commit();
	}

	public long getLong(String key, long value) {
		return preferences.getLong(key, value);
	}

	public boolean removeKey(String key) {
		return preferences.edit().remove(key).commit();
	}

	public Map<String, ?> getAll() {
		return preferences.getAll();
	}
}
