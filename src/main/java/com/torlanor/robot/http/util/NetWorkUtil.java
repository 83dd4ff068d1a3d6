/*
 * Checks device connectivity through the system ConnectivityManager.
 */
package com.torlanor.robot.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */
public class NetWorkUtil {


	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// Any non-null active network counts as connected; isConnected is not consulted.
		return activeNetwork != null;
	}
}
