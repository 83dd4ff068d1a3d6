/*
 * A Runnable that passes the stored user id to the callback's onSuccess when run; a null callback
 * is skipped. HttpUserFunction.onSuccessCallback posts it to the main looper.
 */
package com.brabevio.childrensdkbase.http.userid;

import com.brabevio.childrensdkbase.http.userid.callback.HttpUerCallback;

final class SuccessCallbackTask implements Runnable {
    final HttpUerCallback callback;
    final String message;

    SuccessCallbackTask(HttpUerCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    public final void run() {
        if (this.callback != null) {
            this.callback.onSuccess(this.message);
        }
    }
}
