/*
 * Process-wide holder for the current account in a static field; clear resets it to null.
 */
package com.torlanor.robot;

public class AppCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AppCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
