/*
 * Stores and reads single typed values in the private shared-preferences file "TuringEncrypt". The
 * fileName argument only serves as the key inside that one file. put picks the Editor setter from
 * the runtime type of the value, and get picks the getter from the runtime type of the default, so
 * a value has to be read back with a default of the same type. Writes finish through
 * EditorCommitter, which looks up apply by reflection once and falls back to the blocking commit
 * if apply is missing or its call fails.
 */
package com.brabevio.encryptlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

final class PreferenceStore {
    public static void put(Context context, String fileName, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("TuringEncrypt",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (object instanceof String) {
            editor.putString(fileName, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(fileName, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(fileName, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(fileName, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(fileName, (Long) object);
        } else if (object instanceof Set) {
            editor.putStringSet(fileName, (Set<String>) object);
        } else {
            // Any other type is stored as its toString text, so it can only be read back with a
            // String default. A null value fails every instanceof check and throws
            // NullPointerException here.
            editor.putString(fileName, object.toString());
        }
        EditorCommitter.apply(editor);
    }


    /**
     * A null default, or one of an unsupported type, skips every branch and returns null without
     * reading the file. Reading a key that holds a different type makes the SharedPreferences
     * getter throw ClassCastException.
     */
    public static Object get(Context context, String fileName, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("TuringEncrypt",Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(fileName, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(fileName, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(fileName, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(fileName, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(fileName, (Long) defaultObject);
        } else if(defaultObject instanceof Set){
            return sharedPreferences.getStringSet(fileName,(Set<String>) defaultObject);
        }
        return null;
    }

    private final static class EditorCommitter {
        /**
         * Resolved once when the nested class is initialized. It stays null if Editor has no
         * public apply method, which sends every write to commit.
         */
        private static final Method applyMethod = EditorCommitter.lookupApplyMethod();

        private static Method lookupApplyMethod() {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            }
            catch (NoSuchMethodException e) {
            }
            return method;
        }

        /**
         * apply writes to disk asynchronously, while commit blocks until the write finishes. The
         * three caught reflection exceptions are ignored, so any failure of apply still ends in
         * commit.
         */
        public static void apply(final SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (IllegalArgumentException e) {
            }
            catch (IllegalAccessException e) {
            }
            catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
