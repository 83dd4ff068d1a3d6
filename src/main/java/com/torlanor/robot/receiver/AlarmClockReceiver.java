package com.torlanor.robot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlanor.robot.todoclock.AlarmService;
import com.torlanor.robot.todoclock.TodoAlarmActivity;
import com.torlanor.robot.utils.DataUtil;

public class AlarmClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isAlarm = intent.getBooleanExtra("isAlarm", false);
        if (isAlarm) {
            Intent intentToDo = new Intent();
            intentToDo.setClass(context, TodoAlarmActivity.class);
            // A receiver's context has no activity task of its own, so the new-task flag is
            // required to start an activity from here.
            intentToDo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentToDo);
        } else {
            Intent i = new Intent(context, AlarmService.class);
            i.putExtra("userid", DataUtil.user.tcur_userid);
            context.startService(i);
        }
    }
}
