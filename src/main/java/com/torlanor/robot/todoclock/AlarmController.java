package com.torlanor.robot.todoclock;

import android.app.Activity;

import com.torlanor.robot.utils.DataUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机老人到闹钟执行总控制
 */

public class AlarmController{

    private static AlarmController instance;

    private TodoUtil mTodoUtil;

    private AlarmController(Activity context) {
        mTodoUtil = new TodoUtil(context);
    }

    public static AlarmController getInstance(Activity context) {
        if (instance == null) {
            instance = new AlarmController(context);
        }
        return instance;
    }

    /**
     * 定时器到时间去服务器后去检测鬧鈴
     *
     * @param minute
     */
    public void checkAlarmByTimer(int minute) {
        // Minutes become a millisecond period, for example 5 gives 5 * 60 * 1000 = 300000 ms.
        long period = minute * 60 * 1000;
        // Each call creates its own Timer, which runs at once and then every period, so two calls
        // give two polling loops.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A run is skipped, not stopped, while no user is logged in.
                if (DataUtil.user != null) {
                    mTodoUtil.getAlarmClockMA(false, mIResultHandlerInterface);
                }
            }
        }, 0, period);//间隔时间
    }


    private TodoUtil.IResultHandlerInterface mIResultHandlerInterface;

    public void setmIResultHandlerInterface(TodoUtil.IResultHandlerInterface mIResultHandlerInterface) {
        this.mIResultHandlerInterface = mIResultHandlerInterface;
    }

    public void unRegisterIResultHandlerInterface() {
        mIResultHandlerInterface = null;
    }

    public void deleteSystemByAll() {
        mTodoUtil.deleteSystemByAll();
    }

    public void delAlarmClock(Activity activity) {
        TodoUtil.delAlarmClock(activity);
    }
}
