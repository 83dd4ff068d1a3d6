/*
 * Logs the user out in four steps, in this order: clears the NIM UI kit cache, logs out through
 * the NIM auth service, clears AppCache, and resets the login-sync data observer.
 */
package com.torlanor.robot.utils;

import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.torlanor.robot.AppCache;

public class LogoutHelper {
    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.clearCache();
        NIMClient.getService(AuthService.class).logout();
        AppCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
