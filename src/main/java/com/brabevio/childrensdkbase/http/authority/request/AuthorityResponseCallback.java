/*
 * Interprets the server's reply. It writes the returned time into the expiry cache file, then
 * reports success when ret is 0 and an expiry error otherwise. Empty data, malformed JSON or an
 * HTTP failure instead defer to the requester's checkLocalCache.
 */
package com.brabevio.childrensdkbase.http.authority.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brabevio.childrensdkbase.http.authority.local.AuthorityFile;
import com.brabevio.childrensdkbase.http.authority.callback.AuthorityCallback;
import com.brabevio.childrensdkbase.http.callback.BaseHttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 授权回调
 */
final class AuthorityResponseCallback implements BaseHttpCallback {

    final AuthorityRequester requester;
    final AuthorityCallback callback;

    AuthorityResponseCallback(AuthorityRequester requester, AuthorityCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override public final void onHttpSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            Log.d("AuthorityHttp_test", "有效期返回结果：" + data);
            try {
                JSONObject json = new JSONObject(data);
                // getInt and getString throw when a key is missing or has the wrong type. The
                // outer catch then falls back to the cache.
                int ret = json.getInt("ret");
                String result = json.getString("time");
                //数据处理
                File timeFile = AuthorityFile.getExpiryFile();
                // Same path as timeFile. This reference only prepares the directory and an empty
                // file, and timeFile is the one written.
                File expireFile = AuthorityFile.getExpiryFile();
                if (expireFile != null) {
                    File path = expireFile.getParentFile();
                    // Creates sdkTime the first time so the file below can be created.
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    if (expireFile.exists()) {
                        expireFile.delete();
                    }
                    try {
                        expireFile.createNewFile();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                try {
                    // If storage is unmounted, timeFile is null. The write then throws here and is
                    // only printed, and flow continues to the ret check.
                    FileOutputStream out = new FileOutputStream(timeFile);
                    try {
                        out.write(result.getBytes());
                        out.flush();
                        out.close();
                        Log.d("AuthorityFileUtil.test", "有效期存储成功");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The time has already been cached whatever ret is. Only ret 0 reports success,
                // and a non-zero ret does not fall back to the cache.
                if (ret == 0) {
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new ResultSuccessTask(this, result));
                    }
                } else {
                    requester.notifyError("有效期过期了", callback);
                }
            } catch (Exception e) {
                //解析错误
                requester.checkLocalCache(callback);
            }
        } else {
            requester.checkLocalCache(callback);
        }
    }

    /**
     * The error text is ignored. Any HTTP failure is settled by the local cache.
     */
    @Override public final void onHttpError(String error) {
        requester.checkLocalCache(callback);
    }

}
