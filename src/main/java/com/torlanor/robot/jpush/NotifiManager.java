/*
 * Keeps one download notification in static fields and updates it from anywhere in the app.
 * openDownLoadNotify builds a custom layout with a pause button, a progress bar, a percent label
 * and the app title, posts it under NOTIFYID, and sets the state to running. pouseDown, resumeDown
 * and setDownloadProgress change the stored RemoteViews and post the same id again. They do
 * nothing before openDownLoadNotify has run. Button taps come back as ACTION_BUTTON broadcasts,
 * which NotifiBroadcastReceiver handles once registerReceiver has been called.
 */
package com.torlanor.robot.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.dorvator.robot.R;

public class NotifiManager {
    public static final String ACTION_BUTTON = "Galrivex.Notify.ButtonClick";
    public static final int BUTTON_POUSE = 1;
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    /**
     * Shared by every update; each update changes this object and posts the notification again.
     */
    public static RemoteViews remoteViews = null;
    public static final int NOTIFYID = 9;
    private static final String CHANNEL_ID = "download";
    public static NotificationManager nm = null;
    private static Notification notification = null;
    public static final String ACTION_DEL = "ACTION_DEL";

    /**
     * True means paused; it starts true and is set to false when the notification opens.
     */
    public static boolean isPouse = true;
    private static NotifiBroadcastReceiver mReceiver = null;

    public static void openDownLoadNotify(Context context) {
        isPouse = false;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_download_item);
        // Android 8 起通知必须属于一个渠道
        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so opening the notification again
            // works; IMPORTANCE_LOW shows it without sound.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContent(remoteViews);

        //点击通知的PendingIntent

        builder.setContentIntent(getDefaultIntent(context, 8));
        builder.setSmallIcon(R.mipmap.txh_logo_robot);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);


        //通知栏按钮添加广播监听
        Intent intent_pouse = new Intent(ACTION_BUTTON);

        //当按下了按钮会发出一个广播并携带一个Extra，标志Button的ID
        intent_pouse.putExtra(INTENT_BUTTONID_TAG, BUTTON_POUSE);
        //PendingIntent.getBroadcast产生延迟广播，后面的requestCode将会作为Button的ID
        PendingIntent pendIntent_pouse = PendingIntent.getBroadcast(context, BUTTON_POUSE, intent_pouse, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 滑动删除时候时的广播监听
        Intent intent_del = new Intent(ACTION_DEL);

        // Request code NOTIFYID keeps this pending intent apart from the button's.
        PendingIntent pendIntent_del = PendingIntent.getBroadcast(context, NOTIFYID, intent_del, PendingIntent.FLAG_IMMUTABLE);


        builder.setDeleteIntent(pendIntent_del);
        //Button与PendingIntent关联
        remoteViews.setOnClickPendingIntent(R.id.pouse, pendIntent_pouse);

        //根据暂停状态设置按钮图标
        if (isPouse) {
            remoteViews.setImageViewResource(R.id.pouse, android.R.drawable.ic_media_play);
        } else {
            remoteViews.setImageViewResource(R.id.pouse, android.R.drawable.ic_media_pause);
        }


        String applicationname = null;
        try {
            applicationname = (String) context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package label can't be found, the title is null and shows empty.
        remoteViews.setTextViewText(R.id.title, applicationname);
        notification = builder.build();
        if (android.os.Build.VERSION.SDK_INT < 10) {
            notification.contentView = remoteViews;
        }
        // Assigns rather than adds, so this replaces any flags the builder set; posting again for
        // progress won't alert again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        nm.notify(NOTIFYID, notification);
    }


    public static PendingIntent getDefaultIntent(Context context, int id) {

        // Request code 1 with an empty intent; id is ORed into the flags.
        return PendingIntent.getActivity(context, 1,
                new Intent(), id | PendingIntent.FLAG_IMMUTABLE);

    }

    /**
     * Does nothing if the notification was never opened.
     */
    public static void cleanNotification() {
        if (nm != null) {
            nm.cancel(NOTIFYID);
        }
    }

    public static void pouseDown() {
        if (remoteViews != null) {
            // The play icon means paused, so the next tap resumes.
            isPouse = true;
            remoteViews.setImageViewResource(R.id.pouse, android.R.drawable.ic_media_play);
            notification.contentView = remoteViews;
            nm.notify(NOTIFYID, notification);
        }
    }

    public static void resumeDown() {
        if (remoteViews != null) {
            isPouse = false;
            remoteViews.setImageViewResource(R.id.pouse, android.R.drawable.ic_media_pause);
            notification.contentView = remoteViews;
            nm.notify(NOTIFYID, notification);
        }
    }

    public static void setDownloadProgress(int progress) {
        if (remoteViews != null && notification != null) {
            // progress is a percent against a max of 100: 42 fills the bar to 42 and shows "42%".
            remoteViews.setProgressBar(R.id.myprogressbar, 100, progress, false);
            remoteViews.setTextViewText(R.id.pre_percent, progress + "%");
            notification.contentView = remoteViews;
            nm.notify(NOTIFYID, notification);
        }
    }

    public static void registerReceiver(Context context) {
        // Each call makes a new receiver and overwrites the field, so unRegisterReceiver only
        // removes the latest one.
        mReceiver = new NotifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        // This filter registers only ACTION_BUTTON, not ACTION_DEL.
        context.registerReceiver(mReceiver, intentFilter);
    }

    public static void unRegisterReceiver(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
    }


}
