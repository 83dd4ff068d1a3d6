/*
 * Stores and reads the remembered username and password in the private "login_info" preferences
 * file; both getters return "" when nothing was saved.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住的账号密码
 */
public class MySPUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    public static String getUsername(Context context) {
        return sp(context).getString("username", "");
    }

    public static void setUsername(Context context, String username) {
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        sp(context).edit().putString("username", username).apply();
    }

    public static String getUserpwd(Context context) {
        return sp(context).getString("userpwd", "");
    }

    public static void setUserpwd(Context context, String userpwd) {
        sp(context).edit().putString("userpwd", userpwd).apply();
    }
}
