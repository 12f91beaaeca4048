/*
 * Runs one form-encoded POST request as an AsyncTask. Ok builds the body "data=<URL-encoded
 * JSON>", shows a progress dialog and starts the task. doInBackground runs beginRequest off the UI
 * thread. onPostExecute, back on the UI thread, dismisses the dialog, shows the server's message
 * when its "result" is non-zero, and otherwise passes the parsed JSON to the callback. An
 * AsyncTask can execute only once, so each request needs a new instance.
 */
package welritec.base.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import welritec.base.model.GDAppInfo;
import welritec.base.model.GDHttpCallBack;
import welritec.base.model.ResponeResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于安卓框架的http请求访问客户端。
 */

public class GDHttpClient extends AsyncTask<String, Integer, ResponeResult> {
	ProgressDialog progressDialog;
	Activity activity;
	GDHttpCallBack gdHttpCallBack;
	int tipType;

	ResponeResult beginRequest(String url, String parame) {
		// Status -1 stays when an IOException occurs, and the result then holds that exception's
		// message. Status 0 is set only after the whole body has been read.
		ResponeResult result = new ResponeResult(-1);
		HttpURLConnection conn = null;
		try {

			LogUtil.plain(GDAppInfo.baseTag, "网络请求网址:");
			LogUtil.secret(GDAppInfo.baseTag, url);
			conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(GDAppInfo.timeOut);
			conn.setReadTimeout(GDAppInfo.timeOut);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			// Redirects are not followed, so only the response of this exact URL is read.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// 建立连接
			conn.connect();

			// A null body sends nothing, but the method stays POST.
			if (parame != null) {
				// 向服务器上传数据
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				// writeBytes keeps only the low byte of each char. The body from getGDParame is
				// URL-encoded ASCII, so no data is lost.
				dos.writeBytes(parame);
				dos.flush();
				dos.close();
			}
			// 读取服务器数据
			InputStream is = conn.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			String results = "";
			while ((line = br.readLine()) != null) {
				// readLine strips line terminators, so a multi-line reply is joined without
				// newlines. JSON parsing does not depend on them.
				results += line;
			}
			is.close();
			br.close();
			// Re-encodes with the default charset and decodes as UTF-8. The text is unchanged when
			// the default is UTF-8.
			String strReturn = new String(results.getBytes(), "utf-8");
			LogUtil.plain(GDAppInfo.baseTag, "服务器数据来临:");
			LogUtil.secret(GDAppInfo.baseTag, strReturn);
			result.setStatus(0);
			result.setResult(strReturn);
			return result;
		} catch (IOException e) {
			result.setResult(e.getLocalizedMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	@Override
	protected ResponeResult doInBackground(String... params) {
		// Ok always passes exactly two values: the URL, then the body, which may be null.
		return beginRequest(params[0], params[1]);
	}

	/**
	 * Example: {"a":1} becomes "data=%7B%22a%22%3A1%7D". A null object gives a null body.
	 */
	String getGDParame(JSONObject jsonObject) {
		if (jsonObject == null)
			return null;
		// 编码后的结果
		String encodeJson;
		try {
			encodeJson = URLEncoder.encode(jsonObject.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodeJson = "";
			e.printStackTrace();
		}
		LogUtil.plain(GDAppInfo.baseTag, "上传SDK服务器参数:");
		LogUtil.secret(GDAppInfo.baseTag, jsonObject.toString());
		return "data=" + encodeJson;
	}

	/**
	 * @param jsonParame
	 *            请求参数
	 * @param url
	 *            访问的地址
	 * @param activity
	 *            上次请求界面
	 * @param callBack
	 *            回调
	 * @throws JSONException
	 */
	public void Ok(JSONObject jsonParame, String url, Activity activity,
			GDHttpCallBack callBack) throws JSONException {
		// These fields are read later in onPostExecute, so they must be set before execute.
		this.gdHttpCallBack = callBack;
		this.activity = activity;
		// 普通Json格式，提示信息
		this.tipType = 1;
		String parame = getGDParame(jsonParame);

		// A null or empty URL returns before the dialog or the task exists, so the callback is
		// never called.
		if (url == null) {
			LogUtil.plain(GDAppInfo.baseTag, "网址为空");
			return;
		} else {
			if (url.length() == 0) {
				LogUtil.plain(GDAppInfo.baseTag, "网址为空");
				return;
			}
		}
		// Shown only for a request that runs, as onPostExecute dismisses it.
		progressDialog = ProgressDialog
				.show(activity, null, null);

		if (jsonParame == null) {
			this.execute(url, null);
		} else {
			this.execute(url, parame);
		}
	}

	@Override
	protected void onPostExecute(ResponeResult result) {
		super.onPostExecute(result);
		LogUtil.plain(GDAppInfo.baseTag, "异步网络请求结果:");
		LogUtil.secret(GDAppInfo.baseTag, result.getResult());
		// Only Ok sets tipType to 1, so results are handled only for requests started through Ok.
		if (this.tipType == 1) {
			// 取消
			progressDialog.dismiss();
			if (result.getStatus() == 0) {
				try {
					JSONObject msgJson = new JSONObject(result.getResult());
					// 有错误：提示信息
					if (msgJson.getInt("result") != 0) {
						GDTool.showTip(activity, msgJson.getString("message"));
						return;
					} else {
						// With no callback, a successful reply is dropped without any notice.
						if (gdHttpCallBack == null) {
							return;
						}
						// 成功 回调方法
						gdHttpCallBack.onSuccess(msgJson);
					}
				} catch (JSONException e) {
					GDTool.showTip(activity, e.getLocalizedMessage());
					LogUtil.plain(GDAppInfo.baseTag, "转变json出错:");
					LogUtil.secret(GDAppInfo.baseTag, e.getLocalizedMessage());
				}
			} else {
				// For a transport failure the exception message is shown. If that message is null,
				// showTip only logs.
				GDTool.showTip(activity, result.getResult());
			}
		}
	}
}
