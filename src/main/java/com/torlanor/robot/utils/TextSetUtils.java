/*
 * Builds one styled CharSequence from two pieces of text, each with its own absolute pixel size,
 * colour and optional bold. The private append helper measures where each piece starts and ends in
 * the shared builder, so its spans cover only that piece.
 */
package com.torlanor.robot.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class TextSetUtils {
    /**
     * 两段文字分别设置字号(px)、颜色和是否加粗
     */
    public static CharSequence setSpanText(String textA, String textB, int sizeA, int sizeB, int colorA, int colorB,
                                           boolean boldA, boolean boldB) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // textA is appended first, so it comes before textB; null text is appended as "".
        append(builder, textA == null ? "" : textA, sizeA, colorA, boldA);
        append(builder, textB == null ? "" : textB, sizeB, colorB, boldB);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, int size, int color, boolean bold) {
        // start and end are the builder's length before and after the append. For example, "Temp"
        // then "36.5" gives ranges [0,4) and [4,8).
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        // EXCLUSIVE_EXCLUSIVE stops these spans from spreading onto text added at either edge, so
        // textB does not take on textA's style.
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
