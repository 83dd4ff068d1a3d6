/*
 * Turns the raw response body of the user id request into a result for an HttpUerCallback. If the
 * JSON has a non-null userid and ret equals "0", the id is saved through UserIdUtil and reported
 * as success. Every other body, every parse failure and every HTTP error goes through
 * HttpUserFunction.onErrorCallback, so the outcome always arrives on the main thread.
 */
package com.brabevio.childrensdkbase.http.userid;

import android.content.Context;
import android.util.Log;

import com.brabevio.childrensdkbase.http.callback.BaseHttpCallback;
import com.brabevio.childrensdkbase.http.userid.callback.HttpUerCallback;
import com.brabevio.childrensdkbase.http.userid.data.UserIdUtil;
import com.brabevio.childrensdkbase.util.LT;

import org.json.JSONObject;

final class UserIdCallback implements BaseHttpCallback {
    final Context context;
    final HttpUerCallback callback;

    UserIdCallback(Context context, HttpUerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void onHttpSuccess(String json) {
        LT.d("childrensdk", HttpUserFunction.TAG + ">>onHttpSuccess>>" + json);
        Log.d(HttpUserFunction.TAG, HttpUserFunction.TAG + ">>onHttpSuccess>>" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Examples: {"ret":"0","userid":"u1"} saves and reports u1. {"ret":"1","userid":"u1"}
            // reports the whole body as the error. A body with a userid but no ret makes getString
            // throw, and the exception's message is reported.
            if (!jsonObject.isNull("userid")) {
                String ret = jsonObject.getString("ret");
                String userId;
                if ("0".equals(ret)) {
                    userId = jsonObject.getString("userid");
                    UserIdUtil.setUserID(context, userId);
                    HttpUserFunction.onSuccessCallback(callback, userId);
                } else {
                    HttpUserFunction.onErrorCallback(callback, json);
                }
            } else {
                HttpUserFunction.onErrorCallback(callback, json);
            }
        } catch (Exception e) {
            HttpUserFunction.onErrorCallback(callback, e.getMessage());
        }
    }

    public final void onHttpError(String errMsg) {
        LT.d("childrensdk", HttpUserFunction.TAG + ">>onHttpError>>" + errMsg);
        HttpUserFunction.onErrorCallback(callback, errMsg);
    }
}
