/* Replacement for part of the NetEase IM SDK search (no registry serves it): only the members the app calls. */
package com.netease.nimlib;

public class SdkInfo {
    public static String getSdkType() {
        return "nim";
    }
}
