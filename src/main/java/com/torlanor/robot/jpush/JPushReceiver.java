/*
 * Turns two push broadcasts into screens: an opened notification starts JpushWebActivity with the
 * url from its extra JSON, and a custom message starts ResumDialogActivity with the message text.
 * Any other action is ignored.
 */
package com.torlanor.robot.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的广播：打开通知时显示其网页(附加字段 url)，自定义消息弹窗显示
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Intent page;
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Bundle bundle = new Bundle();
            try {
                // A missing extra falls back to "{}" and optString returns "" for an absent url; a
                // parse failure is logged and leaves the bundle empty, but the page still opens.
                bundle.putString("INTRODUCE_URL", new JSONObject(extras.getString(JPushInterface.EXTRA_EXTRA, "{}")).optString("url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            page = new Intent(context, JpushWebActivity.class).putExtra("BUNDLE", bundle);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            page = new Intent(context, ResumDialogActivity.class).putExtra("JPMSG", extras.getString(JPushInterface.EXTRA_MESSAGE));
        } else {
            return;
        }
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
    }
}
