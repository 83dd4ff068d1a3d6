/*
 * Runnable posted on the main looper by handlerTimeError; it reports the failure message to the
 * init callback and then sets the user id status to error.
 */
package com.brabevio.childrensdkbase.http;

import com.brabevio.childrensdkbase.data.InitStatusUtil;

final class TimeErrorNotifier implements Runnable {
    final HttpInitalFunction function;
    final String message;
    TimeErrorNotifier(HttpInitalFunction function, String message) {
        this.function = function;
        this.message = message;
    }

    @Override
    public final void run() {
        // With no callback set, the status is left unchanged as well.
        if (this.function.callback != null) {
            this.function.callback.onError(this.message);
            InitStatusUtil.setInitUserIdError();
        }

    }
}
