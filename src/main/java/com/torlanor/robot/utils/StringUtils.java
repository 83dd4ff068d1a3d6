/*
 * Formats a double to one decimal with DecimalFormat, rounding half-even in the default locale, so
 * 2.25 gives "2.2".
 */
package com.torlanor.robot.utils;

import java.text.DecimalFormat;

public class StringUtils {
    /**
     * 保留一位小数
     */
    public static String getDecimalFormatStr(double value) {
        return new DecimalFormat("0.0").format(value);
    }
}
