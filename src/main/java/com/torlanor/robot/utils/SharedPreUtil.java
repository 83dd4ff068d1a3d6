/*
 * Saves and reads strings and booleans under caller-chosen keys in the private "robot" preferences
 * file; missing keys read as "" or false.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("robot", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply returns before the disk write, yet reads in this process already see the value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
