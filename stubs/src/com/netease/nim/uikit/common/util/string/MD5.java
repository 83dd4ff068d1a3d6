/* Stand-in for the NetEase IM UI kit (no registry serves it): only the members the app calls. */
package com.netease.nim.uikit.common.util.string;

import java.security.MessageDigest;

public class MD5 {
    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String getStringMD5(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
