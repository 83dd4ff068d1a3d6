/*
 * Logger subclass whose d and e pass the message through String.valueOf first, so a null message
 * logs as null.
 */
package com.brabevio.childrensdkbase.util;

import com.galrivex.tuling.Logger;

/**
 * SDK 日志：即 Logger，消息可以为 null
 */
public class LT extends Logger {
    public static void d(String tag, String msg) {
        Logger.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, String.valueOf(msg));
    }
}
