/*
 * Follows the same flow as the POST task, but the background step reads the URL with a plain GET
 * through NYURLConnGetUtil. onPostExecute parses the body as RespWeatherData<T> and reports its
 * desc field when the response is not a success.
 */
package com.torlanor.robot.http.util;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.torlanor.robot.http.response.RespWeatherData;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 查询天气使用  请开发新的请求解析调用其他网络及服务接口的程序
 *	泛型参数 <T>表示 在resp 中的data 对应的类型
 */
public class NYRequestWebStringAsyncTask<T> extends
		AsyncTask<Void, Void, String> {
	private String serviceUrl;
	private HashMap<String, Object> params;
	private HashMap<String, String> heads;
	private IWebAsyncTaskCallback<T> callback;
	private TypeToken<RespWeatherData<T>> typeToken;

	public NYRequestWebStringAsyncTask(String serviceUrl,
			HashMap<String, Object> params, HashMap<String, String> heads,
			IWebAsyncTaskCallback<T> callback,
			TypeToken<RespWeatherData<T>> type) {
		super();
		this.serviceUrl = serviceUrl;
		this.params = params;
		this.heads = heads;
		this.callback = callback;
		this.typeToken = type;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// On any failure requestStr returns an empty string rather than null, and the empty check
		// below catches it.
		return NYURLConnGetUtil.requestStr(serviceUrl);

	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null || result.length() <= 0) {
			callback.exception("网络异常，请检查网络连接！");
		} else {
			Type type = typeToken.getType();
			// A null here means the body did not parse into the token's type, because json2Object
			// returns null on parse errors.
			RespWeatherData<T> resp = NYJsonParser.json2Object(result, type);
			if (resp != null) {
				if (resp.isSuccess()) {
					try {
						callback.success(resp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					callback.exception(resp.desc);
				}
			} else {
				callback.exception("网络异常，请检查网络连接！");
			}
		}
	}

	/**
	 * 查询天气使用
	 * @param <T>
	 */
	public interface IWebAsyncTaskCallback<T> {
		 void success(RespWeatherData<T> resp) throws Exception;
		 void exception(String info);
	}
}
