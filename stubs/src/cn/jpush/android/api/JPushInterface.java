/* Stand-in for the JPush client (push service; no registry serves it): only the members the app calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** The push service's delivery to the app: the broadcast it sends when a notification is opened. */
    public static void deliverNotificationOpened(Context context, String extrasJson) {
        context.sendBroadcast(new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, extrasJson));
    }

    /** The push service's delivery to the app: the broadcast it sends for a custom message. */
    public static void deliverMessage(Context context, String message) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message));
    }

    /** Takes the alias as the push service would and reports success (0) on the main thread. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        // This always reports 0 and contacts no server, whereas the real client can report failure
        // codes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, null);
                }
            }
        });
    }
}
