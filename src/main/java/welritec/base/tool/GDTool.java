/*
 * Static helpers for the SDK. They read localized text from asset property files, show alert
 * dialogs (one of which ends the process), read device and app identifiers, look up generated
 * resource IDs by reflection, and build a sorted query string from a JSON object.
 */
package welritec.base.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import welritec.base.model.GDAppInfo;
import welritec.baseService.ConfigService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：SDK通用工具类
 */
public class GDTool {
	// 获取当前操作系统
	public static String getMobileOS() {
		// Example: API level 28 gives "Android28".
		return "Android" + Build.VERSION.SDK_INT;
	}
	/**
	 * 从语言配置文件中读取key对应的文本，读取不到时返回key
	 */
	public static String getText(Activity activity, String key) {
		Properties p = new Properties();
		try {
			// The file name comes from the configured client language; for "en" the path is
			// GDLanguage/language_en.properties.
			String language = "GDLanguage/language_"+ConfigService.geThirdPlatform().getClientLanguage()+".properties";
			LogUtil.secret(GDAppInfo.baseTag, "语言加载路径:" + language);
			InputStream in = activity.getAssets().open(language);
			p.load(in);
			in.close();
			// A missing key, and also a missing file (through the IOException path), both return
			// the key itself.
			String text = (String) p.get(key);
			LogUtil.secret(GDAppInfo.baseTag, "加载键值 :" + key + " 语言结果："+ text);
			return text == null ? key : text;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return key;
	}




	public static void showTip(Activity activity, final String tip) {
		// A null activity or a null tip shows nothing; the event is only logged.
		if (tip == null || activity == null) {
			LogUtil.plain(GDAppInfo.baseTag, "activity为空或者提示信息为空，不处理此项操作");
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(tip);
		// The listener is empty, so pressing OK only closes the dialog.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
   //初始化退出提示框
	public static void showInitTip(Activity activity, final String tip) {
		if (tip == null || activity == null) {
			LogUtil.plain(GDAppInfo.baseTag, "activity为空或者提示信息为空，不处理此项操作");
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(tip);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping OK ends the whole process. The builder keeps the default cancelable
				// setting, so Back closes the dialog without exiting.
				System.exit(0);
			}
		});
		builder.show();
	}




	public static String getIMEI(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null device ID becomes "", so callers never get null from this method.
		String IMEI = tm.getDeviceId();
		if (IMEI == null) {
			IMEI = "";
		}
		return IMEI;
	}

	public static String getDeviceId(Context context) {

		return "";
	}

	/**
	 * 检查Tag和alias名称合法性
	 * */
	public static boolean isValidTagAndAlias(String s) {
		// Accepts letters, digits, underscore, hyphen and the given character range. The {0,}
		// quantifier means an empty string also matches.
		Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	/**
	 * Returns null unless the meta-data key exists and has exactly 24 characters. If the package
	 * is not found, key is still null and null is returned.
	 */
	public static String getAppKey(Context resourceContext) {
		String packageName = resourceContext.getPackageName();
		String key = null;
		try {
			PackageManager packageManager = resourceContext.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != applicationInfo) {
				metaData = applicationInfo.metaData;
			}
			if (null == metaData) {
				return null;
			}
			key = metaData.getString("JPUSH_APPKEY");

			if (null == key) {
				return null;
			}
			if (key.length() != 24) {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		return key;
	}

	public static int getIdByReflection(Context context, String className, String name) {
		try {
			String packageName = context.getPackageName();
			// Example: className "id" and name "btn" look up the static field btn in
			// <package>.R$id. Any failure returns 0.
			Class<?> cls = Class.forName(packageName + ".R$" + className);
			Field field = cls.getField(name);
			return field.getInt(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Puts "act" first as an int and removes it from the caller's object, then appends the other
	 * keys in sorted order as key=value pairs joined by "&", with no URL encoding. Example:
	 * {"act":3,"b":"x","a":"y"} gives "act=3&a=y&b=x". A value that is not a String throws
	 * ClassCastException.
	 */
	public static String sortJson(JSONObject json) throws JSONException {
		String data = "";
		if(json.has("act")){
			data = "act=" +json.getInt("act")+"&";
			json.remove("act");
		}
		List<String> list = new ArrayList<String>();
		Iterator<String> iterator = json.keys();
        while(iterator.hasNext())
        {
            list.add(iterator.next());
        }
        String[] exts = new String[list.size()];
        for(int i=0; i<exts.length; i++)
        {
            exts[i] = list.get(i);
        }
        // Natural String order, so uppercase keys sort before lowercase ones ("B" before "a").
        Arrays.sort(exts);
        
        for(int i=0; i<exts.length; i++){
        	data += exts[i] + "=" + (String)json.get(exts[i]) + "&";
        }
        // Drops the trailing "&". An object with no keys and no "act" leaves data empty, and this
        // call then throws StringIndexOutOfBoundsException.
        data = data.substring(0,data.length()-1);
		return data;
	}
}
