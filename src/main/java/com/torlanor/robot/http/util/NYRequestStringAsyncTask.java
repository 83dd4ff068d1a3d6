/*
 * Sends a POST on a background thread and turns the reply into a callback on the UI thread.
 * doInBackground fetches the raw body through NYURLConnectionUtil. onPostExecute then parses it as
 * Resp<T> using the supplied TypeToken, and calls success only when the response reports success;
 * otherwise it calls exception with a message.
 */
package com.torlanor.robot.http.util;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.torlanor.robot.http.NYURLConnectionUtil;
import com.torlanor.robot.http.response.Resp;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 泛型参数 <T>表示 在resp 中的data 对应的类型
 */
public class NYRequestStringAsyncTask<T> extends
		AsyncTask<Void, Void, String> {
	private String serviceUrl;
	private HashMap<String, Object> params;
	private HashMap<String, String> heads;
	private IAsyncTaskCallback<T> callback;
	private TypeToken<Resp<T>> typeToken;

	public NYRequestStringAsyncTask(String serviceUrl,
			HashMap<String, Object> params, HashMap<String, String> heads,
			IAsyncTaskCallback<T> callback,
			TypeToken<Resp<T>> type) {
		super();
		this.serviceUrl = serviceUrl;
		this.params = params;
		this.heads = heads;
		this.callback = callback;
		this.typeToken = type;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return NYURLConnectionUtil.postRequestStr(serviceUrl,
				params, heads);

	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty body is treated as a network failure.
		if (result == null || result.length() <= 0) { // 网络异常
			callback.exception("网络异常，请检查网络连接！");
		} else {
			Log.e("server result:", result);
			Type type = typeToken.getType();
			Resp<T> resp = NYJsonParser
					.json2Object(result, type);
			if (resp != null) {
				if (resp.isSuccess()) {
					// Exceptions thrown by the caller's success handler are printed and dropped,
					// never routed to exception.
					try {
						callback.success(resp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else { // 服务器执行异常
					// When the response reports failure, the server's own message in resmes is
					// passed on.
					callback.exception(resp.resmes);
				}
			} else { // json解析失败
				callback.exception("网络异常，请检查网络连接！");
			}
		}
	}

	public interface IAsyncTaskCallback<T> {
		 void success(Resp<T> resp) throws Exception;
		/**
		 * 自定义异常处理方法
		 * 
		 */
		void exception(String info);
	}
}
