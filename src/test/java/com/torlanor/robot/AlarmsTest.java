package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorvator.robot.R;
import com.google.gson.JsonArray;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.dbhelper.DBHelper;
import com.torlanor.robot.dbhelper.entity.BeanAlarmDateTime;
import com.torlanor.robot.dbhelper.entity.TodoTwo;
import com.torlanor.robot.notification.TodoNotificationHandler;
import com.torlanor.robot.todoclock.AlarmController;
import com.torlanor.robot.todoclock.AlarmService;
import com.torlanor.robot.todoclock.TodoAlarmActivity;
import com.torlanor.robot.todoclock.TodoSaveFragment;
import com.torlanor.robot.todoclock.TodoUtil;
import com.torlanor.robot.utils.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private MainActivity main;

    @Before
    public void login() throws Exception {
        Backend.start();
        Backend.reset();
        // The singletons keep the first context they are given; each test starts from a fresh app.
        Field instance = AlarmController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TodoNotificationHandler.todoNotificationHandler = null;
        TodoUtil.listAlarmDateTimeDto = new ArrayList<>();
        // Logging in loads this user's alarms from the backend, and the tests below wait for them
        // to be scheduled.
        main = Screens.login("13800000001", "123456");
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Trigger times of every scheduled alarm, in epoch milliseconds.
     */
    private List<Long> times() {
        List<Long> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            out.add(a.triggerAtTime);
        }
        return out;
    }

    /** What the alarm set for that time carries. */
    private BeanAlarmDateTime bean(long time) {
        // The ClockBean is read from the intent saved in the alarm's PendingIntent; null when no
        // alarm is set for that time.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            if (a.triggerAtTime == time) {
                return (BeanAlarmDateTime) shadowOf(a.operation).getSavedIntent().getSerializableExtra("ClockBean");
            }
        }
        return null;
    }

    /** Delivers the alarm's broadcast as the system would, with a copy of its intent. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // A copy of the saved intent is sent, so receivers cannot change the intent the alarm
        // keeps; idling delivers the broadcast.
        main.sendBroadcast(new Intent(shadowOf(alarm.operation).getSavedIntent()));
        AppStart.idle();
    }

    private static long at(String dateTime) throws Exception {
        // Parsed in the default time zone, which matches the times the app schedules.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime();
    }

    @Test
    public void backendAlarmsAreStoredScheduledRingAndFollowChanges() throws Exception {
        AppStart.waitFor(() -> alarms().getScheduledAlarms().size() == 7);
        assertEquals(2, new DBHelper(main).getTodoSystemDao().queryForAll().size());
        assertTrue(times().contains(at("2030-01-01 08:30")));
        assertTrue(times().contains(at("2030-01-03 19:00")));

        fire(alarms().peekNextScheduledAlarm());
        Intent ring = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(TodoAlarmActivity.class.getName(), ring.getComponent().getClassName());
        BeanAlarmDateTime bean = (BeanAlarmDateTime) ring.getSerializableExtra("ClockBean");
        TodoAlarmActivity screen = (TodoAlarmActivity) AppStart.start(ring);
        assertEquals(bean.title, ((TextView) screen.findViewById(R.id.alarmMessage)).getText().toString());

        // Renamed on the backend, at the same time: it rings with the new title.
        JsonArray mine = Backend.data().getAsJsonObject("alarms").getAsJsonArray("U1001");
        mine.get(0).getAsJsonObject().addProperty("title", "早餐后服二甲双胍");
        mine.get(0).getAsJsonObject().addProperty("updateddate", "2026-12-01 11:00");
        new TodoUtil(main).getAlarmClockMA(false, null);
        long breakfast = at("2030-01-01 08:30");
        // bean() is called for the same trigger time until its title changes, so the existing
        // alarm must be replaced in place, with no new time added.
        AppStart.waitFor(() -> "早餐后服二甲双胍".equals(bean(breakfast).title));

        // The first entry's time moves to 09:15 and the second entry is removed. Afterwards
        // exactly one alarm must remain, the shared list must hold one entry, and the stored
        // record must carry the new times.
        mine.get(0).getAsJsonObject().addProperty("times", "[\"09:15\"]");
        mine.get(0).getAsJsonObject().addProperty("updateddate", "2026-12-02 10:00");
        mine.remove(1);
        new TodoUtil(main).getAlarmClockMA(false, null);
        long moved = at("2030-01-01 09:15");
        AppStart.waitFor(() -> times().size() == 1 && times().contains(moved) && TodoUtil.listAlarmDateTimeDto.size() == 1);
        assertEquals("[\"09:15\"]", new DBHelper(main).getTodoSystemDao().queryForAll().get(0).times);
    }

    @Test
    public void aUserWithoutAlarmsIsToldSoAndTheRecheckGoesOn() throws Exception {
        // This user has no backend alarms; after the request, a one-second idle lets the delayed
        // summary text appear.
        MainActivity other = Screens.login("13800000002", "654321");
        other.findViewById(R.id.im_health_clock).performClick();
        Screens.page(other);
        AppStart.waitFor(() -> Backend.requests.stream().anyMatch(r -> r.startsWith("api/MA/AlarmClockMA/GetAlarmClockMA")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("您暂时没有健康闹钟!", ((TextView) other.findViewById(R.id.tv_clockSummery)).getText().toString());

        // The three-minute recheck, then a restart by the system, which hands no intent.
        AlarmService service = Robolectric.buildService(AlarmService.class,
                new Intent(other, AlarmService.class).putExtra("userid", "U1002")).create().startCommand(0, 1).get();
        AppStart.settle();
        // Requests are cleared, so only a request made after the restart can match below.
        Backend.requests.clear();
        // A restart by the system passes a null intent; the recheck must still run for the user id
        // from the first start.
        service.onStartCommand(null, 0, 2);
        AppStart.waitFor(() -> Backend.requests.stream().anyMatch(r -> r.startsWith("api/MA/AlarmClockMA/GetAlarmClockMA") && r.contains("U1002")));
    }

    @Test
    public void alarmServiceRechecksAndSchedulesEachReminderWithItsData() throws Exception {
        // Started for the logged-in user, the service schedules the seven reminders plus at least
        // one elapsed-realtime alarm, which carries no bean and is skipped in the count.
        Intent start = new Intent(main, AlarmService.class).putExtra("userid", "U1001");
        Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);
        AppStart.waitFor(() -> alarms().getScheduledAlarms().size() >= 8);
        int withBean = 0;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            if (a.type == AlarmManager.ELAPSED_REALTIME_WAKEUP) {
                continue;
            }
            withBean++;
        }
        assertEquals(7, withBean);
        // The reminder's sound path is the mp3 directory plus the file name from the backend data.
        assertEquals(DataUtil.dirPath_mp3 + "snd01.mp3", bean(at("2030-01-01 08:30")).filePath);
    }

    @Test
    public void savedTodoSchedulesItsReminderAndDeletingCancelsIt() throws Exception {
        AppStart.waitFor(() -> alarms().getScheduledAlarms().size() == 7);
        main.findViewById(R.id.im_health_clock).performClick();
        Screens.page(main);
        main.findViewById(R.id.tv_todo_add).performClick();
        Screens.page(main);
        ((EditText) main.findViewById(R.id.NYClearEditText_name)).setText("喝水");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        main.findViewById(R.id.imageView_endDate).performClick();
        AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dates.findViewById(R.id.datePicker1)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK adds the picked time, 23:58, as a reminder.
        main.findViewById(R.id.textView_addDate).performClick();
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = time.findViewById(R.id.timePicker1);
        picker.setHour(23);
        picker.setMinute(58);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        // A time moved and cancelled is not the one added by OK next time: that is the time shown.
        main.findViewById(R.id.textView_addDate).performClick();
        time = ShadowAlertDialog.getLatestAlertDialog();
        ((TimePicker) time.findViewById(R.id.timePicker1)).setHour(10);
        time.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        main.findViewById(R.id.textView_addDate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        Screens.tap(main.findViewById(R.id.radio2));
        main.findViewById(R.id.textView_sumbit).performClick();
        assertEquals("操作成功", Screens.toast());
        main.findViewById(R.id.textView_sumbit).performClick();
        List<TodoTwo> saved = new DBHelper(main).getTodoTwoDao().queryForAll();
        assertEquals(1, saved.size());
        assertEquals("2", saved.get(0).getCycle());
        // Both OK presses added 23:58, so the reminder is stored twice. Only one alarm is added
        // for it, taking the count from 7 to 8.
        assertEquals("23:58,23:58", saved.get(0).getReminder());
        assertEquals(8, alarms().getScheduledAlarms().size());
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 23);
        expected.set(Calendar.MINUTE, 58);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // The backend alarms lie years ahead, so today's 23:58 is the next alarm due.
        assertEquals(expected.getTimeInMillis(), alarms().peekNextScheduledAlarm().triggerAtTime);

        fire(alarms().peekNextScheduledAlarm());
        assertEquals(TodoAlarmActivity.class.getName(),
                shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());

        main.goFragment(new com.torlanor.robot.context.fragment.todo.HealthClockFragment(), "clock");
        Screens.page(main);
        main.findViewById(R.id.tv_todo_manage).performClick();
        Screens.page(main);
        ViewGroup rows = main.findViewById(R.id.listview);
        rows.getChildAt(0).findViewById(R.id.relativeLayout_todo).performClick();
        assertEquals(7, alarms().getScheduledAlarms().size());
        assertEquals(0, new DBHelper(main).getTodoTwoDao().queryForAll().size());
    }

    @Test
    public void editingATodoShowsItsDatesAndCycleAndNoEmptyTime() throws Exception {
        TodoTwo stored = new TodoTwo();
        stored.setProName("散步");
        stored.setStartDate("2030-03-07");
        stored.setEndDate("2030-04-01");
        stored.setCycle("2");
        stored.setReminder("");
        stored.setOpen(true);
        new DBHelper(main).getTodoTwoDao().create(stored);
        Bundle args = new Bundle();
        args.putSerializable("todoItem", stored);
        TodoSaveFragment edit = new TodoSaveFragment();
        edit.setArguments(args);
        main.goFragment(edit, "todoEdit");
        Screens.page(main);
        // The edit form shows dates without zero padding, and an empty reminder string adds no
        // time rows.
        assertEquals("2030-3-7", ((TextView) main.findViewById(R.id.textView_beginDate)).getText().toString());
        assertEquals("2030-4-1", ((TextView) main.findViewById(R.id.textView_endDate)).getText().toString());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.linearLayout_date1)).getChildCount());
        main.findViewById(R.id.textView_sumbit).performClick();
        // Saving unchanged keeps cycle "2" and stores the start date zero-padded again.
        TodoTwo saved = new DBHelper(main).getTodoTwoDao().queryForAll().get(0);
        assertEquals("2", saved.getCycle());
        assertEquals("2030-03-07", saved.getStartDate());
    }

    @Test
    public void theBuiltInRingCountsDownOnceASecond() throws Exception {
        // The ring sound lasts 1000 ms; the countdown is checked against real time, so the test
        // sleeps and then drains the looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent ring = new Intent(main, TodoAlarmActivity.class).putExtra("ClockBean", new BeanAlarmDateTime());
        TodoAlarmActivity screen = (TodoAlarmActivity) AppStart.start(ring);
        Thread.sleep(2000);
        AppStart.idle();
        TextView left = screen.findViewById(R.id.tv_time);
        assertTrue(left.isShown());
        // The leading number of the countdown text must still be 26 or more after about two
        // seconds.
        assertTrue(left.getText().toString(), Integer.parseInt(left.getText().toString().split(" ")[0]) >= 26);
    }

    @Test
    public void anAlarmsDetailPlaysItsSound() throws Exception {
        // The detail can only play the sound once the mp3 has been saved, so the test waits for
        // the file.
        AppStart.waitFor(() -> new File(DataUtil.dirPath_mp3 + "snd01.mp3").exists());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        main.findViewById(R.id.im_health_clock).performClick();
        Screens.page(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup rows = main.findViewById(R.id.cy_healthclock);
        // The clock list is filled asynchronously; the test waits for both of this user's alarm
        // rows.
        AppStart.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Screens.page(main);
        Screens.tap(main.findViewById(R.id.textView_sumbit));
        // Pressing submit on the detail starts the alarm's audio and confirms it with a toast.
        assertEquals("健康闹钟音频文件开始播放。", Screens.toast());
    }
}
