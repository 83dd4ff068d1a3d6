/*
 * Reads display metrics from a context, or from system resources when the context is null, to give
 * screen width and height and a px-to-sp conversion.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具，context 为 null 时使用系统资源
 */
public class MeasureUtils {
    /**
     * 边框线宽(px)
     */
    public static int lineSize = 2;

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth2(Context context) {
        return getScreenWidth(context);
    }

    public static int getApplicationHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int pixToSp(int px, Context context) {
        // Adding 0.5 before truncation rounds to the nearest value: 32 px at scaledDensity 3 is
        // 10.67, plus 0.5, which gives 11.
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }
}
