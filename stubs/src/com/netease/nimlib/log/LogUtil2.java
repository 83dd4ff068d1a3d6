/* Replacement for part of the NetEase IM SDK search (no registry serves it): only the members the app calls. */
package com.netease.nimlib.log;

import android.util.Log;

public class LogUtil2 {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
