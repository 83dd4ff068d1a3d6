/*
 * Receives the user-id request result, logs it twice, and forwards it to HttpInitalFunction
 * together with the context, key and secret saved at construction, so the next step can build its
 * request.
 */
package com.brabevio.childrensdkbase.http;

import android.content.Context;
import android.util.Log;

import com.brabevio.childrensdkbase.http.userid.callback.HttpUerCallback;
import com.brabevio.childrensdkbase.util.LT;

final class UserIdCallbackAdapter implements HttpUerCallback {
    final HttpInitalFunction function;
    final Context context;
    final String apiKey;
    /**
     * Holds the secret that getUserId passes as the fourth constructor argument.
     */
    final String appId;

    UserIdCallbackAdapter(HttpInitalFunction function, Context context, String apiKey, String appId) {
        this.function = function;
        this.context = context;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    @Override
    public final void onSuccess(String userId) {
        LT.d("childrensdk", "getUserId>>onSuccess:" + userId);
        Log.d("HttpInitalFunction_test", "getUserId>>onSuccess:" + userId);
        // The user id is passed on with the saved values so the validity-period request can be
        // built from them.
        this.function.handlerUserIdOnSuccess(this.context, this.apiKey, this.appId, userId);
    }

    @Override
    public final void onError(String message) {
        LT.d("childrensdk", "getUserId>>onError:" + message);
        Log.d("HttpInitalFunction_test", "getUserId>>onError:" + message);
        // Only the message travels on; the error handler posts UserIdErrorNotifier.
        this.function.handlerUserIdOnError(message);
    }
}
