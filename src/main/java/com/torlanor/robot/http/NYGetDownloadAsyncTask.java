/*
 * Downloads a URL into a local file off the main thread and reports true or false back on the main
 * thread. doInBackground opens a connection with the given headers, streams the response body into
 * filepath through NYFileUtil.write, then closes the stream and disconnects. onPostExecute passes
 * the outcome to the callback.
 */
package com.torlanor.robot.http;

import android.os.AsyncTask;

import com.torlanor.robot.utils.NYFileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class NYGetDownloadAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private String serviceUrl;
    private HashMap<String, String> heads;
    private String filepath;
    private IAsyncTaskCallback callBack;

    public NYGetDownloadAsyncTask(String serviceUrl, HashMap<String, String> heads, String filepath, IAsyncTaskCallback callBack) {
        this.serviceUrl = serviceUrl;
        this.heads = heads;
        this.filepath = filepath;
        this.callBack = callBack;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection conn = NYURLConnectionUtil.getHttpURLConnection(serviceUrl, heads);
        boolean b = false;
        // A null connection skips the whole download and reports false.
        if (conn != null) {
            InputStream is = null;
            try {
                is = conn.getInputStream();
                // The write result becomes the task's outcome; an IOException while opening or
                // reading the stream leaves it false.
                b = NYFileUtil.write(filepath, is, false);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            NYURLConnectionUtil.disconnect(conn);
        }
        return b;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread after doInBackground; callBack is used without a null check, so
        // it must be supplied.
        callBack.result(result);
    }

    public interface IAsyncTaskCallback {
        public void result(boolean isSuceess);
    }

}
