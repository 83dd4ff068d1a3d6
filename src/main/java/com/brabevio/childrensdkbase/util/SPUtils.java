/*
 * Stores and reads single values in the private children_sdk SharedPreferences file, choosing the
 * typed accessor from the runtime class of the value or default.
 */
package com.brabevio.childrensdkbase.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences，值的类型由传入的值或默认值决定
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("children_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean, Long and Float keep their type. Anything else is stored as its
     * String.valueOf text, so a Double 1.5 is saved as "1.5" and null as "null".
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply queues the write and returns without waiting for the disk.
        editor.apply();
    }

    /**
     * The default's class picks the getter, so pass a default of the same type the key was stored
     * with; a key saved as Integer read with a Long default makes SharedPreferences throw
     * ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, is treated as a String.
        return sp.getString(key, (String) defaultValue);
    }
}
