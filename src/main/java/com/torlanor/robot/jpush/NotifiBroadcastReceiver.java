/*
 * Handles taps on the download notification's button, which toggles between pause and resume. The
 * new state goes to DownLoadService as DOWNLOAD_STOP or DOWNLOAD_START together with the shared
 * FileInfo. NotifiManager switches the notification icon before the service is told.
 */
package com.torlanor.robot.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotifiBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action throws NullPointerException here.
        if (action.equals(NotifiManager.ACTION_BUTTON)) {
            Log.i("AAAA", "ACTION_BUTTON");
            // Gives 0 when the extra is missing, which falls to default and does nothing.
            int buttonId = intent.getIntExtra(NotifiManager.INTENT_BUTTONID_TAG, 0);
            switch (buttonId) {
                case NotifiManager.BUTTON_POUSE:
                    // Without a FileInfo in the service there is nothing to pause or resume, so
                    // the tap is ignored.
                    if (DownLoadService.fileInfo != null) {
                        // NotifiManager.isPouse holds the current state, so true means this tap
                        // resumes.
                        if (NotifiManager.isPouse) {
                            //继续下载
                            NotifiManager.resumeDown();
                            Intent serveice = new Intent(context, DownLoadService.class);
                            serveice.setAction("DOWNLOAD_START");
                            serveice.putExtra("fileinfo", DownLoadService.fileInfo);
                            context.startService(serveice);
                        } else {
                            //暂停下载
                            NotifiManager.pouseDown();
                            Intent intent2 = new Intent(context, DownLoadService.class);
                            intent2.setAction("DOWNLOAD_STOP");
                            intent2.putExtra("fileinfo", DownLoadService.fileInfo);
                            context.startService(intent2);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Only logs; the download keeps running when the notification is swiped away.
        if (action.equals(NotifiManager.ACTION_DEL)) {
            Log.i("AAA", "下载被删除了");
        }
    }
}
