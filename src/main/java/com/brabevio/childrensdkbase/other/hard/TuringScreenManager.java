/*
 * Reads and writes the system screen-brightness and brightness-mode settings through the content
 * resolver of a given Context. The setters write the value and then notify observers of that
 * setting's URI, so listeners see the change. The getters return -1 when SettingNotFoundException
 * is caught.
 */
package com.brabevio.childrensdkbase.other.hard;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public class TuringScreenManager
{
    /** 当前屏幕亮度值*/
    private static final String SCREEN_BRIGHTNESS = "screen_brightness";
    /** Settings.System.SCREEN_BRIGHTNESS_MODE */
    private static final String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";

    /**
     * 获取屏幕亮度模式
     * @param context
     * @return 屏幕亮度模式
     */
    public static int getScreenMode(Context context) {
        int screenMode = -1;
        try {
            screenMode = Settings.System.getInt(context.getContentResolver(), SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenMode;
    }

    /**
     * 获取屏幕亮度
     * @param context
     * @return 屏幕亮度
     */
    public static int getScreenBrightness(Context context) {
        int screenBrightness = -1;
        try {
            screenBrightness = Settings.System.getInt(context.getContentResolver(), SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * 设置当前屏幕亮度模式
     *
     * @param activity
     * @param screenMode
     *            手动调节屏幕模式<br>
     *            SCREEN_BRIGHTNESS_MODE_MANUAL<br>
     *            自动调节屏幕模式<br>
     *            SCREEN_BRIGHTNESS_MODE_AUTOMATIC<br>
     */
    public static void setScreenMode(Context activity, int screenMode) {
        try {
            // Any exception from the write or the notification, such as a SecurityException when
            // the app may not modify system settings, is printed and swallowed. The caller gets no
            // signal that it failed.
            Settings.System.putInt(activity.getContentResolver(),
                    SCREEN_BRIGHTNESS_MODE, screenMode);
            // 通知设置已变更
            Uri uri = Settings.System
                    .getUriFor(SCREEN_BRIGHTNESS_MODE);
            // A null observer argument means no registered ContentObserver on this URI is skipped.
            activity.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前屏幕亮度
     *
     * @param activity
     * @param screenBrightness
     *            屏幕亮度值<br>
     */
    public static void setScreenBrightness(Context activity, int screenBrightness) {
        // Unlike setScreenMode, nothing is caught here. A rejected write propagates to the caller,
        // and the notification below is not sent.
        Settings.System.putInt(activity.getContentResolver(),
                SCREEN_BRIGHTNESS, screenBrightness);
        // 通知设置已变更
        Uri uri = Settings.System
                .getUriFor(SCREEN_BRIGHTNESS);
        activity.getContentResolver().notifyChange(uri, null);
    }
}
