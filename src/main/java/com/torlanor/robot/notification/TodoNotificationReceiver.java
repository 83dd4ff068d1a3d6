package com.torlanor.robot.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlanor.robot.todoclock.TodoAlarmActivity;

/**
 * 发送闹钟通知的广播接收者
 */

public class TodoNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context,TodoAlarmActivity.class);
        // A receiver context has no task of its own, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
