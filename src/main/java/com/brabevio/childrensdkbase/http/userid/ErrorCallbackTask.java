/*
 * A Runnable that passes a stored error message to the callback's onError when run, and does
 * nothing if the callback is null.
 */
package com.brabevio.childrensdkbase.http.userid;

import com.brabevio.childrensdkbase.http.userid.callback.HttpUerCallback;

final class ErrorCallbackTask implements Runnable {
    final HttpUerCallback callback;
    final String message;

    ErrorCallbackTask(HttpUerCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    public final void run() {
        if (this.callback != null) {
            this.callback.onError(this.message);
        }
    }
}
