/*
 * Logs the result of the validity-period request and forwards it to the owning HttpInitalFunction.
 * Success goes to handlerTimeSuccess and errors go to handlerTimeError, and each of those posts a
 * notifier to the main thread.
 */
package com.brabevio.childrensdkbase.http;

import com.brabevio.childrensdkbase.http.authority.callback.AuthorityCallback;
import com.brabevio.childrensdkbase.util.LT;

final class AuthorityTimeCallback implements AuthorityCallback {
    final HttpInitalFunction function;
    AuthorityTimeCallback(HttpInitalFunction function) {
        this.function = function;
    }

    @Override
    public final void onSuccess(String response) {
        LT.d("childrensdk", "获得有效期时间>>onSuccess:" + response);
        // The response body is only logged and is not passed on.
        this.function.handlerTimeSuccess();
    }

    @Override
    public final void onError(String errorMessage) {
        LT.d("childrensdk", "获得有效期时间>>onError:" + errorMessage);
        this.function.handlerTimeError(errorMessage);
    }
}
