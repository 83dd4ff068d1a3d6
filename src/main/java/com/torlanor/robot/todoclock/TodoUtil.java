package com.torlanor.robot.todoclock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.torlanor.robot.dbhelper.DBHelper;
import com.torlanor.robot.dbhelper.entity.BeanAlarmDateTime;
import com.torlanor.robot.dbhelper.entity.TodoSystem;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.NYGetDownloadAsyncTask;
import com.torlanor.robot.http.request.Head;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp09GetAlarmClockMA;
import com.torlanor.robot.http.util.NYJsonParser;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.notification.TodoNotificationReceiver;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.NYFileUtil;
import com.torlanor.robot.view.NYLoadingDialog;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TodoUtil {

    /**
     * Used for the DB helper, system services, PendingIntents and toasts for the lifetime of this
     * object.
     */
    private Context context;
    private DBHelper dbHelper;
    /**
     * Stays null when getTodoSystemDao throws, because the constructor only prints the exception.
     */
    private Dao<TodoSystem, Integer> todoSystemDao;
    /**
     * Assigned only in the success callback of getAlarmClockMA, and only when the backend returns
     * records; getAlarmClockMA returns it.
     */
    List<TodoSystem> todoList;


    /**
     * Alarms scheduled by the most recent sync, shared by all instances; cancelAlarmClock reads it
     * from worker threads, while mhandler replaces it.
     */
    public static List<BeanAlarmDateTime> listAlarmDateTimeDto = new ArrayList<BeanAlarmDateTime>();

    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The sync thread sends what 1, and only after it has scheduled the new alarms.
            if (msg.what == 1) {
                listAlarmDateTimeDto.clear();
                // The list is replaced rather than filled, so delAlarmClock later cancels exactly
                // the alarms set by the last sync.
                listAlarmDateTimeDto = (List<BeanAlarmDateTime>) msg.obj;
                Log.i("WHF", listAlarmDateTimeDto.size() + "");

            }
            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    });

    public TodoUtil(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
        try {
            todoSystemDao = dbHelper.getTodoSystemDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a failed query or a null result becomes an empty list, so callers can
     * iterate directly.
     */
    public List<TodoSystem> querySystemData(){
        List<TodoSystem> todoSystemList = null;
        try {
            todoSystemList = todoSystemDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (todoSystemList == null) {
            todoSystemList = new ArrayList<TodoSystem>();
        }
        return todoSystemList;
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 每个提醒时刻一个请求码：由闹钟id和提醒时间得出，不同闹钟、不同时刻互不冲突
     */
    private static int requestCode(String todoId, long dateTime) {
        return (todoId + "@" + dateTime).hashCode();
    }

    /**
     * Expands records into one BeanAlarmDateTime per future alarm moment. times is a JSON array of
     * clock strings applied to each day from beginDate to endDate inclusive. repeat_cycle picks
     * once (1), every day (2), listed weekdays (3) or listed days of month (4); other values yield
     * nothing. Moments not later than now are dropped.
     */
    public List<BeanAlarmDateTime> getAlarmDateTime(List<TodoSystem> todoSystemList) {
        // A local list, separate from the static field of the same name.
        List<BeanAlarmDateTime> listAlarmDateTimeDto = new ArrayList<BeanAlarmDateTime>();
        for (TodoSystem item : todoSystemList) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyy-MM-dd");
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyy-MM-dd HH:mm");
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> times = (ArrayList<String>) NYJsonParser.json2Object(item.times, type);
            // A ParseException stops the remaining times of this record only; the outer loop goes
            // on with the next record.
            try {
                Date beginDate = dayFormat.parse(item.beginDate);
                // Inclusive day count: an end two days after begin gives 2*86400000 ms / 86400000
                // + 1 = 3, so i runs 0..2. Equal begin and end gives 1.
                long daysBetween = (dayFormat.parse(item.endDate).getTime() - beginDate.getTime()) / (1000 * 60 * 60 * 24) + 1;
                for (String time : times) {
                    switch (item.repeat_cycle) {
                        case 1:
                            //一次性
                            Date begin = dateTimeFormat.parse(item.beginDate + " " + time);
                            if (System.currentTimeMillis() < begin.getTime()) {
                                BeanAlarmDateTime adt = new BeanAlarmDateTime();
                                adt.remmemo = item.remmemo;
                                adt.title = item.title;
                                adt.todo_id = requestCode(item.todo_id, begin.getTime());
                                adt.dateTime = begin.getTime();
                                adt.fileid = item.fileid;
                                adt.filePath = item.filePath;
                                adt.repeat_cycle = item.repeat_cycle;
                                adt.repeat_cycleval = item.repeat_cycleval;
                                listAlarmDateTimeDto.add(adt);
                            }
                            break;
                        case 2:
                            //每天
                            for (int i = 0; i < daysBetween; i++) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(beginDate);
                                // Calendar is lenient by default, so a day past the month's end
                                // rolls over: begin on day 30 of a 30-day month with i = 2 sets
                                // day 32, which becomes day 2 of the next month.
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) + i);
                                Date d = calendar.getTime();
                                // Formatting back to a bare day and reparsing with the time puts
                                // the clock time from the times entry on that day.
                                String str = dayFormat.format(d);
                                str = str + " " + time;
                                d = dateTimeFormat.parse(str);
                                if (System.currentTimeMillis() < d.getTime()) {
                                    BeanAlarmDateTime adt = new BeanAlarmDateTime();
                                    adt.remmemo = item.remmemo;
                                    adt.title = item.title;
                                    adt.dateTime = d.getTime();
                                    adt.todo_id = requestCode(item.todo_id, d.getTime());
                                    adt.fileid = item.fileid;
                                    adt.filePath = item.filePath;
                                    adt.repeat_cycle = item.repeat_cycle;
                                    adt.repeat_cycleval = item.repeat_cycleval;
                                    listAlarmDateTimeDto.add(adt);
                                }
                            }
                            break;
                        case 3:
                            //每周
                            for (int i = 0; i < daysBetween; i++) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(beginDate);
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) + i);
                                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                                // repeat_cycleval must hold those numbers as strings, e.g.
                                // ["2","4"] for Monday and Wednesday.
                                String week = calendar.get(Calendar.DAY_OF_WEEK) + "";
                                ArrayList<String> repeat_cyclevals = (ArrayList<String>) NYJsonParser.json2Object(item.repeat_cycleval, type);
                                // A null or empty weekday list yields no alarms for this record.
                                if (repeat_cyclevals != null && repeat_cyclevals.size() > 0) {
                                    for (int j = 0; j < repeat_cyclevals.size(); j++) {
                                        String cycleValue = repeat_cyclevals.get(j);
                                        if (cycleValue.equals(week)) {
                                            Date d = calendar.getTime();
                                            String str = dayFormat.format(d);
                                            str = str + " " + time;
                                            d = dateTimeFormat.parse(str);
                                            if (System.currentTimeMillis() < d.getTime()) {
                                                BeanAlarmDateTime adt = new BeanAlarmDateTime();
                                                adt.title = item.title;
                                                adt.remmemo = item.remmemo;
                                                adt.todo_id = requestCode(item.todo_id, d.getTime());
                                                adt.dateTime = d.getTime();
                                                adt.fileid = item.fileid;
                                                adt.filePath = item.filePath;
                                                adt.repeat_cycle = item.repeat_cycle;
                                                adt.repeat_cycleval = item.repeat_cycleval;
                                                listAlarmDateTimeDto.add(adt);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 4:
                            //每月
                            for (int i = 0; i < daysBetween; i++) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(beginDate);
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) + i);
                                // Compared as a plain number string, e.g. "5" for the fifth; a
                                // listed "31" simply matches nothing in shorter months.
                                String dstr = calendar.get(Calendar.DAY_OF_MONTH) + "";
                                ArrayList<String> repeat_cyclevals = (ArrayList<String>) NYJsonParser.json2Object(item.repeat_cycleval, type);
                                if (repeat_cyclevals == null) {
                                    continue;
                                }
                                for (int j = 0; j < repeat_cyclevals.size(); j++) {
                                    String cycleValue = repeat_cyclevals.get(j);
                                    if (cycleValue.equals(dstr)) {
                                        Date d = calendar.getTime();
                                        String str = dayFormat.format(d);
                                        str = str + " " + time;
                                        d = dateTimeFormat.parse(str);
                                        if (System.currentTimeMillis() < d.getTime()) {
                                            BeanAlarmDateTime adt = new BeanAlarmDateTime();
                                            adt.title = item.title;
                                            adt.remmemo = item.remmemo;
                                            adt.dateTime = d.getTime();
                                            adt.fileid = item.fileid;
                                            adt.todo_id = requestCode(item.todo_id, d.getTime());
                                            adt.filePath = item.filePath;
                                            adt.repeat_cycle = item.repeat_cycle;
                                            adt.repeat_cycleval = item.repeat_cycleval;
                                            listAlarmDateTimeDto.add(adt);
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return listAlarmDateTimeDto;
    }

    /** Readies a backend record for its alarms: its end date and the path of its sound file. */
    public static void prepare(TodoSystem item) {
        // An empty endDate makes the range a single day, so daysBetween in getAlarmDateTime
        // becomes 1.
        if (TextUtils.isEmpty(item.endDate)) {
            item.endDate = item.beginDate;
        }
        if (!TextUtils.isEmpty(item.fileid)) {
            // The sync thread downloads to this path when no file exists there.
            item.filePath = DataUtil.dirPath_mp3 + item.fileid + ".mp3";
        } else {
            item.filePath = "";
        }
    }

    public List<TodoSystem> getAlarmClockMA(final boolean isShowLoadingDialog, final IResultHandlerInterface resultHander) {
        if (isShowLoadingDialog) {
            NYLoadingDialog.showLoadingDialog(context);
        }
        HttpManager.netGetAlarmClockMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp09GetAlarmClockMA>() {
            @Override
            public void success(Resp<Resp09GetAlarmClockMA> resp) {
                if (isShowLoadingDialog) {
                    NYLoadingDialog.dismissLoadingDialog();
                }
                try {
                    if (resp != null && resp.data != null) {
                        List<TodoSystem> todoSystemList = querySystemData();
                        if (resp.data.recs != null && resp.data.recs.size() > 0) {
                            todoList = resp.data.recs;
                            for (TodoSystem item : resp.data.recs) {
                                boolean isNotHave = true;
                                // A matching local record passes its isOpen setting on to the
                                // incoming one.
                                for (TodoSystem _item : todoSystemList) {
                                    if (item.todo_id.equals(_item.todo_id)) {
                                        item.isOpen = _item.isOpen;
                                        isNotHave = false;
                                        // A changed updateddate replaces the row: the local row is
                                        // deleted and the remote record is created below, fresh
                                        // from prepare; unchanged records stay as stored.
                                        if (!item.updateddate.equals(_item.updateddate)) {
                                            todoSystemDao.delete(_item);
                                            isNotHave = true;
                                        }
                                        break;
                                    }
                                }
                                if (isNotHave) {
                                    prepare(item);
                                    todoSystemDao.create(item);
                                }
                            }
                            for (TodoSystem item : todoSystemList) {
                                boolean isNotHave = true;
                                for (TodoSystem _item : resp.data.recs) {
                                    if (item.todo_id.equals(_item.todo_id)) {
                                        isNotHave = false;
                                        break;
                                    }
                                }
                                if (isNotHave) {
                                    todoSystemDao.deleteById(item.id);
                                }
                            }
                        } else {
                            // A null or empty recs list clears every local record.
                            todoSystemDao.delete(todoSystemList);
                        }
                        // hand() runs once the table is synced, but before the worker thread below
                        // downloads files or reschedules alarms.
                        if (resultHander != null) {
                            resultHander.hand();
                        }
                    } else {
                        // On null data the table is left as it was, yet the thread below still
                        // reschedules from it.
                        Toast.makeText(context, "获取健康闹钟列表失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Rebuilds the alarms from the table as it now stands, whether or not the response
                // carried data.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<TodoSystem> todoSystemList = querySystemData();
                        for (TodoSystem item : todoSystemList) {
                            // Only records that have a fileid but no file at filePath are
                            // downloaded.
                            if (!TextUtils.isEmpty(item.fileid) && !NYFileUtil.isFileExist(item.filePath)) {
                                getFile(item, item.filePath);
                            }
                        }
                        List<BeanAlarmDateTime> openList = getAlarmDateTime(todoSystemList);
                        // 先取消上次设置的闹钟，已修改或已删除的闹钟不再响
                        cancelAlarmClock(context, listAlarmDateTimeDto);
                        setAlarmClock(openList);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = openList;
                        // The new list reaches listAlarmDateTimeDto through the handler, only
                        // after every new alarm has been set.
                        mhandler.sendMessage(msg);
                    }
                }).start();
            }

            @Override
            public void exception(String errerMsg) {
                if (isShowLoadingDialog) {
                    NYLoadingDialog.dismissLoadingDialog();
                }
                Toast.makeText(context, errerMsg, Toast.LENGTH_SHORT).show();

            }
        });
        return todoList;
    }

    /**
     * Schedules each bean in turn; an empty list does nothing.
     */
    public void setAlarmClock(List<BeanAlarmDateTime> openList) {
        if (openList.size() > 0) {
            for (BeanAlarmDateTime bean : openList) {
                setServiceClock(bean);
            }
        }
    }
    /**
     * 取消当前已设置的所有闹钟
     *
     */
    public static void delAlarmClock(final Activity activity) {
        // Cancels on a worker thread; the static list itself is not cleared here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                cancelAlarmClock(activity, listAlarmDateTimeDto);
            }
        }).start();
    }

    /**
     * Rebuilds an Intent for the same receiver class with the stored request code; extras are not
     * part of PendingIntent matching, so this finds the one from setServiceClock and AlarmManager
     * drops its alarm.
     */
    private static void cancelAlarmClock(Context context, List<BeanAlarmDateTime> list) {
        for (BeanAlarmDateTime item : list) {
            Intent intent = new Intent(context, TodoNotificationReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, item.todo_id,
                    intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
        }
    }

    public void deleteSystemByAll() {
        // Delegates to DBHelper; alarms that are already scheduled are not touched.
        dbHelper.deleteSystemByAll();
    }

    public void setServiceClock(BeanAlarmDateTime bean) {
        // 设置定时闹钟广播
        Intent intent = new Intent(context, TodoNotificationReceiver.class);
        intent.putExtra("ClockBean", bean);
        // FLAG_UPDATE_CURRENT writes the latest bean into an existing PendingIntent with the same
        // request code instead of keeping its old extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, bean.todo_id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock millis in bean.dateTime and wakes the device; setting
        // an equal PendingIntent again replaces the earlier alarm.
        am.set(AlarmManager.RTC_WAKEUP, bean.dateTime, pi);
    }

    /**
     * Downloads the sound file for item.fileid to filepath; on success the record is written back
     * with update, and on failure nothing is stored.
     */
    public void getFile(final TodoSystem item, String filepath) {
        HttpManager.netGetFile(item.fileid, DataUtil.user.tcur_userid, Head.ctlsid, filepath, new NYGetDownloadAsyncTask.IAsyncTaskCallback() {
            @Override
            public void result(boolean b) {
                if (b) {
                    try {
                        todoSystemDao.update(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Callback for getAlarmClockMA, called once the local table matches a response that carried
     * data.
     */
    public interface IResultHandlerInterface {
        public void hand();
    }
}
