/*
 * Checks a string against the 11-digit mobile pattern: a 1, then a digit 3-9, then nine digits;
 * null fails.
 */
package com.torlanor.robot.utils;

public class PhoneUtils {
    /**
     * 中国大陆手机号：1开头的11位数字
     */
    public static boolean isRightMobilePhoe(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
