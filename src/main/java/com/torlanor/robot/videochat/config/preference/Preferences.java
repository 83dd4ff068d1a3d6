/*
 * Stores the user's account and token as strings in one private SharedPreferences file named
 * "Demo", reached through MyApp.instance. apply() updates memory at once and writes to disk in the
 * background. getSharedPreferences is package-private, so UserPreferences reads the same file.
 */
package com.torlanor.robot.videochat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanor.robot.MyApp;

public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }


    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    static SharedPreferences getSharedPreferences() {
        // MyApp.instance must be set before any method here runs.
        return MyApp.instance.getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
