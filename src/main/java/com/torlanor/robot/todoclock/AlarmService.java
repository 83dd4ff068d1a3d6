package com.torlanor.robot.todoclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlanor.robot.dbhelper.entity.BeanAlarmDateTime;
import com.torlanor.robot.dbhelper.entity.TodoSystem;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp09GetAlarmClockMA;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.receiver.AlarmClockReceiver;
import com.torlanor.robot.utils.NYFileUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmService extends Service {
    private AlarmManager manager;
    private List<TodoSystem> todoSystemList = new ArrayList<>();
    private TodoUtil todoUtil;
    private Handler mHandler;
    private String userid;

    @Override
    public void onCreate() {
        super.onCreate();
        todoUtil = new TodoUtil(this);
        // Built in onCreate, so the handler posts to the main thread.
        mHandler = new Handler();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 1000 * 3 * 60 = 180000 ms, three minutes of elapsed realtime.
        int anHour=1000*3*60;//三分钟广播一次
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent intentAlarm = new Intent(this, AlarmClockReceiver.class);
        intentAlarm.putExtra("isAlarm", false);
        // The same request code and intent are used on every start, so AlarmManager.set replaces
        // the earlier pending wakeup instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intentAlarm, PendingIntent.FLAG_IMMUTABLE);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);

        // A restart by the system brings a null intent; the user id then stays as it was.
        if (intent != null) {
            userid = intent.getStringExtra("userid");
        }
        getAlarmClockMA();
        // The base implementation asks for a sticky restart, which is how a null intent can arrive
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 设置闹钟
     */
    public void setServiceClock(BeanAlarmDateTime bean) {
        // 每个提醒用自己的请求码并带上闹钟数据，交给 TodoUtil 设置
        todoUtil.setServiceClock(bean);
    }

    public void getAlarmClockMA() {
        // The list is cleared before the request so a failed fetch leaves no stale records.
        todoSystemList.clear();
        HttpManager.netGetAlarmClockMA(userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp09GetAlarmClockMA>() {
            @Override
            public void success(Resp<Resp09GetAlarmClockMA> resp) {
                // This replaces the list cleared above, and the runnable posted below reads the
                // field afterwards. A reply without data or recs is an empty list.
                todoSystemList = resp.data == null || resp.data.recs == null ? new ArrayList<TodoSystem>() : resp.data.recs;
                for (TodoSystem item : todoSystemList) {
                    TodoUtil.prepare(item);
                }
                List<BeanAlarmDateTime> openList = todoUtil.getAlarmDateTime(todoSystemList);
                for (BeanAlarmDateTime bean : openList) {
                    setServiceClock(bean);
                }
                // File checks and downloads run on the main thread through mHandler, after all
                // alarms are set.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (TodoSystem item : todoSystemList) {
                            // A download needs both a file id and a target path.
                            if (null != item.fileid && !TextUtils.isEmpty(item.fileid)
                                    && null != item.filePath && !TextUtils.isEmpty(item.filePath)) {
                                // Only missing files are fetched, so repeated syncs every three
                                // minutes do not download again.
                                if (!NYFileUtil.isFileExist(item.filePath)) {
                                    todoUtil.getFile(item, item.filePath);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void exception(String errerMsg) {
                Toast.makeText(AlarmService.this, errerMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
