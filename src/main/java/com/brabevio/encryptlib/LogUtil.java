/*
 * Writes debug and error lines to Android's Log, turning a null message into the text null first.
 */
package com.brabevio.encryptlib;

import android.util.Log;

/**
 * 加密库日志
 */
final class LogUtil {
    static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
