/* Stand-in for the NetEase IM UI kit (no registry serves it): only the members the app calls. */
package com.netease.nim.uikit;

public class NimUIKit {
    public static void clearCache() {
    }
}
