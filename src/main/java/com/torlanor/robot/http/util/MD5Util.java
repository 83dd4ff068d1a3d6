/*
 * Instance wrapper that hashes text through the UI kit's MD5 helper.
 */
package com.torlanor.robot.http.util;

import com.netease.nim.uikit.common.util.string.MD5;

public class MD5Util {

	/**
	 * 返回字符串的md5值
	 */
	public String md5(String text) {
		return MD5.getStringMD5(text);
	}
}
