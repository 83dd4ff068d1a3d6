/*
 * Android service that downloads a file described by a FileInfo extra and then opens it with the
 * package installer. A START intent runs DownloadThread on DownLoadTask's shared executor to learn
 * the content length and preallocate the local file. The thread then posts MSG_INIT to mHandler,
 * which creates and starts a DownLoadTask and keeps it in taskMap by file id. A STOP intent flags
 * that task as paused. DownLoadTask reports back through sendProgress and downFinish, which update
 * the NotifiManager notification, rename and launch the file, and stop the service.
 */
package com.torlanor.robot.jpush;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torlanor.robot.utils.PathUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载服务
 */
public class DownLoadService extends Service implements DownLoadTask.Listener {
    public static final String START = "DOWNLOAD_START";
    public static final String UPDATE = "DOWNLOAD_UPDATE";
    public static final String FINISHED = "DOWNLOAD_FINISH";
    public static final String STOP = "DOWNLOAD_STOP";
    /**
     * Set in onCreate and read by DownloadThread as the target directory.
     */
    public static String Download_PATH;
    public static FileInfo fileInfo;
    private final int MSG_INIT = 0;
    /**
     * Keyed by FileInfo id, so a STOP intent carrying the same id can find the running task.
     */
    private Map<Integer, DownLoadTask> taskMap = new LinkedHashMap<>();
    /**
     * The handler is built in a field initializer, so it binds to the looper of the thread that
     * creates the service, which is the main thread. MSG_INIT work therefore runs there, not on
     * the download thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    showLog("获取到了总长" + fileInfo.getLength());
                    DownLoadTask mTask = new DownLoadTask(DownLoadService.this, fileInfo, 3);
                    mTask.download();
                    mTask.callback(DownLoadService.this);
                    // The task is stored after it starts so that a later STOP intent can set its
                    // pause flag.
                    taskMap.put(fileInfo.getId(), mTask);
                    break;
            }
            return false;
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotifiManager.registerReceiver(getApplicationContext());
        Download_PATH = PathUtil.initFilePath(getApplicationContext(), "upApk");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(START)) {
                    NotifiManager.openDownLoadNotify(getApplicationContext());
                    Log.i("AAA", "下载服务启动了");
                    fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    DownloadThread mThread = new DownloadThread(fileInfo);
                    DownLoadTask.sExecutorService.execute(mThread);
                }
                // STOP only sets the pause flag on the task; it does not stop the service or
                // remove the map entry.
                if (action.equals(STOP)) {
                    fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    showLog("我要暂停了，不要阻止我...");
                    DownLoadTask task = taskMap.get(fileInfo.getId());
                    if (task != null) {
                        task.isPouse = true;
                    }
                }
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void sendProgress(float pros) {
        // The cast truncates, so a progress of 42.9 is shown as 42.
        NotifiManager.setDownloadProgress((int) (pros));
    }

    @Override
    public void downFinish(String path) {
        File pf = new File(path);
        // A name longer than 16 characters keeps only the text from index 16 on, with the prefix
        // added; for example "abcdefghijklmnop_app.apk" becomes "galrivex_n__app.apk".
        if (pf.getName().length() > 16) {
            path = pf.getParent() + File.separator + "galrivex_n_" + pf.getName().substring(16, pf.getName().length());
            pf.renameTo(new File(path));
        }
        showLog("已经完成，path=" + path);
        NotifiManager.cleanNotification();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");

        getApplicationContext().startActivity(i);

        // The service stops itself once it has handed the file to the installer.
        stopSelf();
    }

    /**
     * 下载线程
     */
    class DownloadThread extends Thread {
        FileInfo mFileInfo;

        public DownloadThread(FileInfo fileInfo) {
            mFileInfo = fileInfo;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                // 1.创建url链接
                URL downloadUrl = new URL(mFileInfo.getUrl());
                conn = (HttpURLConnection) downloadUrl.openConnection();
                // 2.连接连接超时时间
                conn.setConnectTimeout(3 * 1000);
                // 3.设置请求方式
                conn.setRequestMethod("GET");
                int length = -1;
                // 4.判断请求结果码
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength returns -1 when the length is unknown, and the check below
                    // treats that as a failure, just as it does any non-200 status.
                    length = conn.getContentLength();// 服务器返回的文件长度
                }
                if (length <= 0) {
                    // 请求失败
                    return;
                }
                // 5.创建文件，本地保存文件
                File dir = new File(Download_PATH);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // 6.创建本地文件
                File file = new File(dir, mFileInfo.getFilename());
                raf = new RandomAccessFile(file, "rwd");
                // The file is preallocated to the server's length before any data arrives; in rwd
                // mode, content writes go to storage synchronously.
                raf.setLength(length);// 本地文件的长度应该和服务器端的文件长度一样

                mFileInfo.setLength(length);
                // The FileInfo, now holding the length, goes to the main-thread handler, which
                // starts the actual transfer.
                mHandler.obtainMessage(MSG_INIT, mFileInfo).sendToTarget();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    raf.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i("AAA", "DownLoadService,--onDestroy");
        NotifiManager.unRegisterReceiver(getApplicationContext());
        super.onDestroy();
    }

    public void showLog(String content) {
        Log.d("ABC", "---" + content);
    }
}
