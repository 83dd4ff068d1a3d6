/*
 * Thin wrapper over android.util.Log in which every call is dropped while the static isLogOn flag
 * is false. Each method passes tag, message and optional throwable unchanged to the Log level of
 * the same name.
 */
package com.galrivex.tuling;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    /**
     * Shared default tag that the manager classes log under.
     */
    public static final String TAG = "turingTAG";
    /**
     * Public, mutable and global, so clearing it anywhere silences all Logger output in the
     * process. Direct android.util.Log calls are not affected.
     */
    public static boolean isLogOn = true;

    public static void v(String tag, String msg) {
        if (isLogOn) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isLogOn) {
            Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (isLogOn) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLogOn) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Joins method and message with a semicolon, e.g. method init and msg ok are logged as
     * init;ok.
     */
    public static void d(String tag, String method, String msg) {
        if (isLogOn) {
            Log.d(tag, method + ";" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogOn) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isLogOn) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (isLogOn) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLogOn) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (isLogOn) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLogOn) {
            Log.e(tag, msg, tr);
        }
    }

}
