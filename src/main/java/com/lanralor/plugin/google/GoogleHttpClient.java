/*
 * Sends a form-encoded HTTP POST off the UI thread and reports the outcome to a callback. Ok
 * stores the activity and callback, rejects a null or empty URL, shows a progress dialog and
 * starts the task. doInBackground hands the URL and map to SendPostRequest, whose result has
 * status 0 on success and -1 with the exception message on IOException. onPostExecute then
 * dismisses the dialog and calls onSuccess, or onFailure plus a tip. beginRequest and getGDParame
 * give a second path that posts a pre-encoded data= JSON string.
 */
package com.lanralor.plugin.google;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import welritec.base.model.GDAppInfo;
import welritec.base.model.GDHttpCallBack;
import welritec.base.model.ResponeResult;
import welritec.base.tool.GDTool;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求
 */
@SuppressWarnings("deprecation")
public class GoogleHttpClient extends AsyncTask<Object,Integer,ResponeResult> {

	GDHttpCallBack gdHttpCallBack;
	ProgressDialog progressDialog;
	Activity activity;

	/**
	 * Set to 1 by Ok; onPostExecute dismisses the dialog and calls back only when it is 1.
	 */
	int tipType;

	/**
	 * Only values are URL-encoded, not keys; status stays -1 unless the whole response is read.
	 */
	ResponeResult SendPostRequest(String path, HashMap<String,String> params) {
		String result="";
		ResponeResult responeResult=new ResponeResult(-1);
		HttpURLConnection conn = null;
		StringBuilder requestParam= new StringBuilder();
		byte[] requestParamBytes=null;
		try {
			if (params!=null && params.size()!=0){
				for (Map.Entry<String,String> entry:params.entrySet()){
					requestParam.append(entry.getKey()).append("=");
					requestParam.append(URLEncoder.encode(entry.getValue(),"UTF-8")).append("&");
				}
				// Drops the trailing '&', so {a:"1", b:"x y"} becomes a=1&b=x+y, with pair order
				// following HashMap iteration.
				requestParam.deleteCharAt(requestParam.length()-1);
				// Content-Length below is taken from this array, so it matches the bytes written.
				requestParamBytes=requestParam.toString().getBytes();
			}

            Log.d(GDAppInfo.baseTag,"网络请求网址:"+path);
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(GDAppInfo.timeOut);
			conn.setReadTimeout(GDAppInfo.timeOut);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length",""+(requestParamBytes!=null?requestParamBytes.length:0));
			conn.connect();
			if (requestParamBytes!=null){
				OutputStream outStream = conn.getOutputStream();
				outStream.write(requestParamBytes);
				outStream.flush();
				outStream.close();
			}

			// HttpURLConnection throws IOException here for error statuses such as 404, so those
			// end in the catch with status -1.
			InputStream inputStream = conn.getInputStream();
			BufferedReader br = new BufferedReader(
					new InputStreamReader(inputStream));
			String str;
			while ((str = br.readLine()) != null) {
				// readLine strips line breaks, so a multi-line body is joined into one line.
				result += str;
			}
			inputStream.close();
			br.close();
			String resultValue=new String(result.getBytes(), "utf-8");
			Log.d(GDAppInfo.baseTag,"服务器数据来临:"+resultValue);
			responeResult.setStatus(0);
			responeResult.setResult(resultValue);

		} catch (IOException e) {
			// MalformedURLException is an IOException, so a bad URL also lands here with status
			// -1.
			responeResult.setResult(e.getLocalizedMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return responeResult;
	}



	/**
	 * Same flow as SendPostRequest, but the body is a prepared string; writeBytes keeps only the
	 * low byte of each char, so it expects ASCII such as getGDParame's output.
	 */
	ResponeResult beginRequest(String path, String requestParam) {
		String result="";
		ResponeResult responeResult=new ResponeResult(-1);
		HttpURLConnection conn = null;
		try {
			Log.d(GDAppInfo.baseTag,"网络请求网址:"+path);
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(GDAppInfo.timeOut);
			conn.setReadTimeout(GDAppInfo.timeOut);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.connect();

			if (requestParam!=null){
				DataOutputStream dos= new DataOutputStream(conn.getOutputStream());
				dos.writeBytes(requestParam);
				dos.flush();
				dos.close();
			}

			InputStream inputStream = conn.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			String str;
			while ((str = br.readLine()) != null) {
				result += str;
			}
			inputStream.close();
			br.close();
			String resultValue=new String(result.getBytes(), "utf-8");
			Log.d(GDAppInfo.baseTag,"服务器数据来临:"+resultValue);
			responeResult.setStatus(0);
			responeResult.setResult(resultValue);

		} catch (IOException e) {
			responeResult.setResult(e.getLocalizedMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return responeResult;
	}

	/**
	 * Wraps the JSON as one form field, e.g. {"a":1} becomes data=%7B%22a%22%3A1%7D; if encoding
	 * fails the result is just "data=".
	 */
	String getGDParame(JSONObject params) {
		if (params == null)
			return null;

		String encodeJson = "";
		try {
			encodeJson = URLEncoder.encode(params.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        Log.d(GDAppInfo.baseTag,"上传 sdk 服务器参数:"+params.toString());

		return "data=" + encodeJson;
	}



	/**
	 * A null or empty url returns before the dialog and execute, so the callback is never called.
	 */
	public void Ok(HashMap<String,String> params, String url,Activity activity,GDHttpCallBack gdHttpCallBack)
			throws JSONException {
		this.gdHttpCallBack=gdHttpCallBack;
		this.activity=activity;
		tipType = 1;
		if (url == null) {
            Log.d(GDAppInfo.baseTag,"网址为空");
			return;
		}

		if (url.length() == 0) {
            Log.d(GDAppInfo.baseTag,"网址为空");
			return;
		}
		// 显示正在提交的对话框; shown only for a request that runs, as onPostExecute dismisses it.
		progressDialog=ProgressDialog.show(activity, null, null);

		// Both branches pass two arguments, so params[1] exists in doInBackground; a null map
		// sends an empty body.
		if (params==null)
			this.execute(url, null);
		else
			this.execute(url, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ResponeResult doInBackground(Object... params) {
		// The casts rely on Ok passing the URL first and the map second.
		return SendPostRequest((String) params[0], (HashMap<String,String>) params[1]);
	}

	@Override
	protected void onPostExecute(ResponeResult result) {
		super.onPostExecute(result);
		Log.d(GDAppInfo.baseTag,"异步网络请求结果:"+result.getResult());
		if (tipType == 1) {
			progressDialog.dismiss();
			// Success passes null to the callback rather than the response text; failure shows the
			// server or exception message via GDTool.showTip.
			if (result.getStatus() == 0) {
				gdHttpCallBack.onSuccess(null);
			}else {
				gdHttpCallBack.onFailure(null);
				GDTool.showTip(activity, result.getResult());
			}
		}
	}

}
