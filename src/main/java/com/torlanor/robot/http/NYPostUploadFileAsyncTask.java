/*
 * Uploads one local file with form parameters and headers off the main thread, then reports the
 * server's reply or a fixed network-error message on the main thread.
 * NYURLConnectionUtil.uploadFile does the transfer and returns the reply as text.
 */
package com.torlanor.robot.http;

import android.os.AsyncTask;

import java.util.HashMap;

public class NYPostUploadFileAsyncTask extends AsyncTask<Void, Void, String> {
    private static String charsetName = "UTF-8";

    private String serviceUrl;
    private HashMap<String, Object> paramMap;
    private HashMap<String, String> heads;

    private String fileKey;
    private String filePath;
    private IProgressCallback callback;

    public NYPostUploadFileAsyncTask(String serviceUrl, HashMap<String, Object> paramMap, HashMap<String, String> heads, String fileKey, String filePath,
                                     IProgressCallback callback) {
        this.serviceUrl = serviceUrl;
        this.paramMap = paramMap;
        this.heads = heads;
        this.fileKey = fileKey;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        return NYURLConnectionUtil.uploadFile(serviceUrl, paramMap, heads, fileKey, filePath);
    }

    @Override
    protected void onPostExecute(String result) {
        // Both null and an empty string count as failure: an empty reply body goes to exception
        // with the fixed message rather than to success.
        if (result != null && result.length() > 0) {
            callback.success(result);
        } else {
            callback.exception("网络异常，请检查网络连接！");
        }
    }

    public interface IProgressCallback {
        public void success(String result);

        public void progress(int value);

        public void exception(String error);
    }

}
