/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    static StatusCode status = StatusCode.UNLOGIN;

    static {
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        MsgServiceObserve observe = new MsgServiceObserve();
        services.put(MsgServiceObserve.class, observe);
        services.put(MsgService.class, new MsgService(observe));
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** Sets the status and tells the online-status observers, as the SDK does when it changes. */
    public static void setStatus(StatusCode code) {
        status = code;
        getService(AuthServiceObserver.class).notifyOnlineStatus(code);
    }

    /**
     * Both are ignored, so no status-bar notification is ever shown, unlike the SDK.
     */
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
