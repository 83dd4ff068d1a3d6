/*
 * Package-private pass-through to NetUtil.isNetworkAvailable, so both give the same answer for any
 * context.
 */
package com.brabevio.encryptlib;

import android.content.Context;

import com.brabevio.childrensdkbase.util.NetUtil;

/**
 * 网络是否可用：与 SDK 基础库的 NetUtil 相同
 */
final class NetworkUtil {
    static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
