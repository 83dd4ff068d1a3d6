/*
 * Gets a user id for the device and reports it through an HttpUerCallback on the main thread. If
 * UserIdUtil already holds an id, doPostUserId reports that id. Otherwise it starts a thread that
 * runs PostUserIdTask, and that task calls doPost, which reads the device id and makes the
 * blocking request with a UserIdCallback. Both paths post their result to a Handler on the main
 * looper, so the callback never runs inside the calling method itself.
 */
package com.brabevio.childrensdkbase.http.userid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brabevio.childrensdkbase.http.userid.request.UserIdRequest;
import com.brabevio.childrensdkbase.http.userid.callback.HttpUerCallback;
import com.brabevio.childrensdkbase.http.userid.data.UserIdUtil;
import com.brabevio.childrensdkbase.util.HardUtil;

/**
 * The type Http user function.
 */
public class HttpUserFunction {

    private static final String USERID_KEY = "userid";
    private static final String RET_KEY = "ret";

    /**
     * The constant TAG.
     */
    static final String TAG = HttpUserFunction.class.getSimpleName();

    /**
     * Do post user id.
     *
     * @param context          the context
     * @param key              the key
     * @param secret           the secret
     * @param httpUerCallback the http uer callback
     */
    public static void doPostUserId(Context context,
                                    String key,
                                    String secret,
                                    HttpUerCallback httpUerCallback) {
        // A null or empty stored id means none has been saved yet, so the request is made.
        // UserIdCallback saves the id when the request succeeds, so later calls take the else
        // branch.
        if (TextUtils.isEmpty(UserIdUtil.getUserID(context))) {
            PostUserIdTask task = new PostUserIdTask(context, key, secret,httpUerCallback);
            new Thread(task).start();
        } else {
            //有缓存直接返回
            String userID = UserIdUtil.getUserID(context);
            onSuccessCallback(httpUerCallback, userID);
        }
    }

    /**
     * Do post.
     *
     * @param context          the context
     * @param key              the key
     * @param secret           the secret
     * @param httpUerCallback the http opt callback
     */
    static void doPost(Context context,
                       String key,
                       String secret,
                       HttpUerCallback httpUerCallback) {
        UserIdRequest userIdRequest = new UserIdRequest();
        String uniqueId = HardUtil.getDeviceId(context);
        // With no device id, no request is sent and the caller receives this error message
        // instead.
        if (TextUtils.isEmpty(uniqueId)) {
            onErrorCallback(httpUerCallback, "没有sdcard");
        } else {
            UserIdRequest.requestUserId(key, secret, uniqueId, new UserIdCallback(context, httpUerCallback));
        }
    }

    /**
     * Posting the task to the main looper makes onError and onSuccess run on the main thread,
     * whichever thread produced the result.
     */
    static void onErrorCallback(HttpUerCallback httpUerCallback, String msg) {
        final Handler handler = new Handler(Looper.getMainLooper());
        ErrorCallbackTask errorCallbackTask = new ErrorCallbackTask(httpUerCallback, msg);
        handler.post(errorCallbackTask);
    }

    static void onSuccessCallback(HttpUerCallback httpUerCallback, String userID) {
        final Handler handler = new Handler(Looper.getMainLooper());
        SuccessCallbackTask successCallbackTask = new SuccessCallbackTask(httpUerCallback, userID);
        handler.post(successCallbackTask);
    }
}
