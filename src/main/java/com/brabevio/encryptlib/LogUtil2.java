/*
 * Writes info-level lines to Android's Log; a null message becomes null.
 */
package com.brabevio.encryptlib;

import android.util.Log;

/**
 * 网络请求日志
 */
final class LogUtil2 {
    static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
