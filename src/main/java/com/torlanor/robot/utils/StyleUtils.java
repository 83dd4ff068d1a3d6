/*
 * Gives views a rounded background: a GradientDrawable with a 6dp corner, a fill and a 1dp stroke,
 * with colours given either as ints or as strings parsed by parseColor.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 圆角背景样式
 */
public class StyleUtils {
    public static int dp2pixel(Context context, int dp) {
        // Rounds by adding 0.5: 6dp at density 1.5 is 9.0, plus 0.5, truncated to 9.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 用颜色字符串(#RRGGBB)设置圆角填充和描边
     */
    public static void setTextBg(Context context, View view, String colorFill, String colorStroke) {
        setTextBg1(context, view, parseColor(colorFill, 255), parseColor(colorStroke, 255));
    }

    public static void setTextBg1(Context context, View view, int colorFill, int colorStroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp2pixel(context, 6));
        drawable.setColor(colorFill);
        drawable.setStroke(dp2pixel(context, 1), colorStroke);
        view.setBackground(drawable);
    }

    /**
     * 解析颜色并设置透明度(0~255)，解析失败时为灰色
     */
    public static int parseColor(String color, int alpha) {
        int parsed;
        try {
            parsed = Color.parseColor(color);
        } catch (Exception e) {
            parsed = Color.GRAY;
        }
        // Any alpha in the input is replaced, so "#80FF0000" with alpha 255 becomes opaque red;
        // unparseable or null text falls back to gray.
        return Color.argb(alpha, Color.red(parsed), Color.green(parsed), Color.blue(parsed));
    }
}
