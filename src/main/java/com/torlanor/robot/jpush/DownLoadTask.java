/*
 * Splits one file download into byte ranges, one per worker, and resumes from ranges saved in a
 * SQLite table keyed by URL. download() loads or creates those ranges, then runs a DownloadThread
 * for each one on a shared cached pool. Each worker writes its range into the same file through
 * its own RandomAccessFile. Workers add to a shared byte count under this task's monitor, report
 * the percent at most once a second, and save their progress when isPouse is set. A worker that
 * finishes its range calls checkAllThreadFinished, which clears the saved ranges and reports
 * completion through the Listener.
 */
package com.torlanor.robot.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadTask {
    private Context context;
    private FileInfo fileInfo;
    private ThreadDao threadDao;
    /**
     * Bytes done across all ranges, including bytes saved from earlier runs; it is only changed
     * while holding this task's monitor.
     */
    private int mFinished = 0;    //完成进度
    /**
     * Every worker reads this after each chunk; setting it to true makes each worker save its
     * progress and stop.
     */
    public boolean isPouse = false;
    /**
     * Static, so all tasks share one pool; a cached pool starts a new thread when none is idle, so
     * every range runs at once.
     */
    public static ExecutorService sExecutorService = Executors.newCachedThreadPool();
    private int threadNum = 0;

    private Listener listener;

    /**
     * The workers of the latest download() call, checked by checkAllThreadFinished; it is null
     * until download() runs.
     */
    private ArrayList<DownloadThread> threads;

    public DownLoadTask(Context pcontext, FileInfo pfileInfo, int pthreadNum) {
        this.context = pcontext;
        this.fileInfo = pfileInfo;
        this.threadNum = pthreadNum;
        this.threadDao = new ThreadImpl(context);
    }

    public void download() {
        //读取数据库的线程信息
        List<ThreadInfo> threads = threadDao.getThread(fileInfo.getUrl());
        // An empty result means no saved ranges, so the file is split afresh; otherwise the saved
        // ranges and their finished counts are reused as they are.
        if (threads.size() == 0) {
            //获取每个线程下载的长度
            int length = fileInfo.getLength() / threadNum;
            for (int i = 0; i < threadNum; i++) {
                ThreadInfo threadInfo = new ThreadInfo(i, fileInfo.getUrl(), length * i, (i + 1) * length - 1, 0);
                if (i == threadNum - 1) {
                    // The last range runs to the file length and takes the remainder: in the
                    // example above it becomes 6-10.
                    threadInfo.setEnd(fileInfo.getLength());
                }
                //添加到线程集合中
                threads.add(threadInfo);
                Log.i("ABC", "每一个线程的完成值为：" + threadInfo.getFinished());
                // Each new range is saved at once, so a later download() of the same URL finds it.
                threadDao.insertToTable(threadInfo);
            }
        }
        // 启动多线程进行下载
        this.threads = new ArrayList<DownloadThread>();
        // Iterates the local list of saved or new ranges, not the field of the same name.
        for (ThreadInfo info : threads) {
            DownloadThread t = new DownloadThread(info);
            sExecutorService.execute(t);
            // 添加线程到集合中
            this.threads.add(t);
        }
    }

    // 下载线程
    class DownloadThread extends Thread {
        private ThreadInfo mThreadInfo;

        boolean isFinished = false;//线程是否执行完毕

        public DownloadThread(ThreadInfo threadInfo) {
            this.mThreadInfo = threadInfo;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream inputStream = null;
            try {
                //建立网络连接
                URL url = new URL(mThreadInfo.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(3 * 1000);
                conn.setRequestMethod("GET");
                // 设置下载位置
                int start = mThreadInfo.getStart() + mThreadInfo.getFinished();
                conn.setRequestProperty("range", "bytes=" + start + "-" + mThreadInfo.getEnd());
                // 设置文件写入位置
                dir = new File(DownLoadService.Download_PATH, fileInfo.getFilename());
                // With "rwd" each write reaches the device before it returns; seeking to the same
                // offset as the range request puts the bytes in their place.
                raf = new RandomAccessFile(dir, "rwd");
                raf.seek(start);

                //当前下载大小计算
                synchronized (DownLoadTask.this) {
                    mFinished += mThreadInfo.getFinished();
                }
                Intent intent = new Intent("DOWNLOAD_UPDATE");
                Log.i("ABC", "网络连接状态是：" + conn.getResponseCode());

                // The body is read only on 206 Partial Content; any other code, 200 included,
                // reads nothing and leaves the range unfinished.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {

                    inputStream = conn.getInputStream();
                    // 4096-byte buffer.
                    byte[] buffer = new byte[1024 << 2];
                    int len = 0;

                    long time = System.currentTimeMillis();
                    Log.i("ABC", getName());

                    while ((len = inputStream.read(buffer)) != -1) {
                        // 写入文件
                        raf.write(buffer, 0, len);
                        // 更新下载进度
                        synchronized (DownLoadTask.this) {
                            mFinished += len;
                        }
                        mThreadInfo.setFinished(mThreadInfo.getFinished() + len);
                        // Limits callbacks to about one per second. The percent uses long math:
                        // 2500 of 10000 bytes gives 250000 / 10000 = 25.
                        if (System.currentTimeMillis() - time > 1000) {
                            time = System.currentTimeMillis();
                            if (listener != null) {
                                listener.sendProgress(mFinished * 100L / fileInfo.getLength());
                            }
                        }

                        // Checked after each chunk is written, so the saved finished count matches
                        // what is in the file.
                        if (isPouse) {
                            threadDao.updateThread(mThreadInfo.getUrl(), mThreadInfo.getId(), mThreadInfo.getFinished());
                            return;//如果暂停了立刻停止读取操作
                        }
                    }
                    // 只有服务器按区间返回(206)并读完时，这一段才算下载完成
                    isFinished = true;
                    // An exception skips this, so a failed range keeps isFinished false and
                    // completion is not reported.
                    checkAllThreadFinished();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Resources are released on every exit path, including the return on pause.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 判断是否全部线程都执行完毕
     */
    public synchronized void checkAllThreadFinished() {
        // Any worker still running sets this to false, so completion is reported only when every
        // worker has set isFinished.
        boolean allFinished = true;
        // 遍历线程集合，判断线程是否都执行完毕
        for (DownloadThread downloadThread : threads) {
            if (!downloadThread.isFinished) {
                allFinished = false;
                break;
            }
        }
        if (allFinished) {
            //删除下载记录
            threadDao.deleteInfo(fileInfo.getUrl());
            if (listener != null) {
                listener.sendProgress(mFinished * 100L / fileInfo.getLength());
                // dir is the file that the workers opened.
                listener.downFinish(dir.getAbsolutePath());
            }
        }
    }


    //进度回调
    public void callback(Listener plistener) {
        // Without a listener, progress and completion are not reported; set it before download()
        // so early reports reach it.
        this.listener = plistener;
    }


    public interface Listener {
        /**
         * Receives a percent from 0 to 100, computed from long values.
         */
        void sendProgress(float progress);

        void downFinish(String pathname);
    }

    public File dir;
}
