/*
 * Performs blocking HTTP GET requests and reads the body as a UTF-8 string. getHttpURLConnection
 * opens and connects with 60-second timeouts and keeps the connection in the static conn field.
 * requestStr reads from that connection and then disconnects in its finally block. Because conn is
 * a single static field, every caller shares it.
 */
package com.torlanor.robot.http.util;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络获取json工具类 get 请求 
 */
public class NYURLConnGetUtil {
	public static HttpURLConnection conn = null;

	/**
	 * 网络连接后释放资源
	 */
	public static void disconnect() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}

	/**
	 * 返回基本HttpURLConnection对象，响应码不是200时返回null
	 * 
	 * @param urlPath
	 * @return
	 */
	public static HttpURLConnection getHttpURLConnection(String urlPath) {
		URL url;
		try {
			url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			StringBuffer sBuffer = null;
			if (conn != null) {
				conn.setConnectTimeout(60000);
				conn.setReadTimeout(60000);
				sBuffer = new StringBuffer();
				conn.connect();
				int status = conn.getResponseCode();
				// Any status other than 200, for example 404, disconnects and nulls conn, so the
				// method returns null.
				if (status != 200) {
					disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			disconnect();
		}
		return conn;
	}
	

	/**
	 * 请求json
	 * 
	 * @param serverUrl
	 * @return
	 */

	public static String requestStr(String serverUrl) {
		InputStream in = null;
		StringBuffer sBuffer = null;
		try {
			conn = getHttpURLConnection(serverUrl);// 链接服务器
			if (conn != null) {
				sBuffer = new StringBuffer("");
				char[] bs = new char[1024 * 4];
				int len;
				in = conn.getInputStream();
				Reader reader = new InputStreamReader(in, "UTF-8");
				while ((len = reader.read(bs)) != -1) {
					sBuffer.append(bs, 0, len);
				}
			}
			Log.i("params", "response_params:" + sBuffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			disconnect();
		}
		// An empty string, not null, tells callers that the request failed or the status was not
		// 200.
		return sBuffer == null ? "" : sBuffer.toString();

	}


	/**
	 * 进度条回调接口
	 * 
	 */
	public static interface IProgressCallback {
		/**
		 * 回调进度
		 * 
		 * @param progress
		 *            进度
		 */
		public void progress(int progress);
	}
}
