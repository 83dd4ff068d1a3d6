package com.torlanor.robot.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torlanor.robot.dbhelper.entity.TodoTwo;
import com.torlanor.robot.utils.CommUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 待办提醒设置
 */

public class TodoNotificationHandler {
    /**
     * Lazily created singleton; whichever context is passed first is kept for all later calls.
     */
    public static TodoNotificationHandler todoNotificationHandler;
    public AlarmManager alarmManager;
    private Context context;

    private TodoNotificationHandler(Context context) {
        this.context =  context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static TodoNotificationHandler getInstance(Context context){
        if(todoNotificationHandler==null){
            todoNotificationHandler = new TodoNotificationHandler(context);
        }
        return todoNotificationHandler;
    }

    public void disposableNotification(TodoTwo todo){
        if(todo==null)
            return;
        try {
            // A date that fails to parse throws ParseException, which is caught below and leaves
            // any existing alarm untouched.
            long nextTime = nextReminderTime(todo);
            if (nextTime < 0 || !todo.isOpen()){
                cancelEventNotification(todo.getId());
            }else{
                // The same moment is used as the trigger time and stored as the REPEAT_NEXT_TIME
                // extra.
                startEventNotification(nextTime,nextTime,todo);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 起止日期内下一个提醒时刻(提醒时刻为逗号分隔的 HH:mm)，没有则返回 -1
     */
    private long nextReminderTime(TodoTwo todo) throws ParseException {
        long nowTime = new Date().getTime();
        Calendar end = Calendar.getInstance();
        end.setTime(CommUtil.stringToDate(todo.getEndDate()));
        // Adding one day lets the loop include the end date itself, since before() is strict.
        end.add(Calendar.DAY_OF_MONTH, 1);
        Calendar day = Calendar.getInstance();
        day.setTime(CommUtil.stringToDate(todo.getStartDate()));
        for (; day.before(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
            long next = -1;
            // Picks the earliest reminder that is strictly after now on each day, trying days from
            // the start date onward. With reminders "08:00,20:30" and now 12:00 today, today's
            // 20:30 is returned; at 21:00 the result is 08:00 tomorrow. Entries without a colon
            // are skipped.
            for (String time : todo.getReminder().split(",")) {
                if (time.contains(":")) {
                    Calendar at = (Calendar) day.clone();
                    at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0].trim()));
                    at.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1].trim()));
                    if (at.getTimeInMillis() > nowTime && (next < 0 || at.getTimeInMillis() < next)) {
                        next = at.getTimeInMillis();
                    }
                }
            }
            if (next > 0) {
                return next;
            }
        }
        // Returned when no reminder on any day up to the end date lies in the future.
        return -1;
    }

    /**
     * 取消闹钟
     * @param pkId
     */
    public void cancelEventNotification(int pkId){
        // The intent carries only the action, yet it matches the alarm made in getOperation
        // because extras are not compared.
        Intent intent = new Intent(TodoConstants.TODO_NOTIFY_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pkId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    private void startEventNotification(long time,long nextRepeatTime,TodoTwo todo){
        PendingIntent pendingIntent = getOperation(todo,nextRepeatTime);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * Skips times already past; a time equal to now is still set.
     */
    public void setNotification(PendingIntent pendingIntent,long repeatTime){
        alarmManager.cancel(pendingIntent);
        //判断设置的时间如果比现在还早 就忽略这次提醒
        if(new Date().getTime()<=repeatTime)
            alarmManager.set(AlarmManager.RTC_WAKEUP, repeatTime, pendingIntent);

    }

    private PendingIntent getOperation(TodoTwo todo, long nextRepeatTime){
        Intent intent = new Intent(TodoConstants.TODO_NOTIFY_ACTION);
        intent.putExtra(TodoConstants.TODO_CONTENT,todo.getProName());
        intent.putExtra(TodoConstants.TODO_ID,todo.getId());
        intent.putExtra(TodoConstants.REPEAT_NEXT_TIME,nextRepeatTime);
        return PendingIntent.getBroadcast(context, todo.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    public PendingIntent getOperation(String content,int pkId,long nextRepeatTime){
        Intent intent = new Intent(TodoConstants.TODO_NOTIFY_ACTION);
        intent.putExtra(TodoConstants.TODO_CONTENT,content);
        intent.putExtra(TodoConstants.TODO_ID,pkId);
        intent.putExtra(TodoConstants.REPEAT_NEXT_TIME,nextRepeatTime);
        return PendingIntent.getBroadcast(context, pkId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
