/*
 * Entry points for checking whether authorization is still valid. One starts a server check on a
 * new background thread and reports through the callback. The other reads only the expiry time
 * cached on external storage and compares it with the current clock.
 */
package com.brabevio.childrensdkbase.http.authority;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brabevio.childrensdkbase.http.authority.local.AuthorityFile;
import com.brabevio.childrensdkbase.http.authority.local.ExpiryChecker;
import com.brabevio.childrensdkbase.http.authority.bean.AuthorityRequestBean;
import com.brabevio.childrensdkbase.http.authority.callback.AuthorityCallback;

public class AuthorityFunction {

    /**
     * 访问网络校验授权时间是否有效
     * @param context
     * @param requestBean 请求参数
     * @param callback 回调
     */
    public static void doAuthorityHttpTimeEffect(Context context, AuthorityRequestBean requestBean, AuthorityCallback callback) {
        // Network I/O must not run on the caller's thread, so each call starts its own Thread
        // running an AuthorityTask.
        if (context != null) {
            AuthorityTask task = new AuthorityTask(context, requestBean, callback);
            new Thread(task).start();
        } else {
            if (callback != null) {
                // Reported directly on the caller's thread, not posted to the main looper like the
                // other outcomes.
                callback.onError("context_null");
            }
        }
    }


    /**
     * 根据本地文件的保存时间判断是否在有效期内
     * @return true:有效 false:无效
     */
    public static boolean doAuthorityLocalTimeEffect() {
        boolean isNotExpired = false;
        // Null when external storage is not mounted, the file is missing or reading fails. Each of
        // these counts as not valid.
        String expiryTime = AuthorityFile.readExpiryTime();
        if (!TextUtils.isEmpty(expiryTime)) {//读取到有效期内容
            isNotExpired = ExpiryChecker.isNotExpired(expiryTime);
            Log.d("AuthorityLocal.test", "有效期文件存在,有效期是否过期：" + isNotExpired);
        }
        return isNotExpired;
    }

}
