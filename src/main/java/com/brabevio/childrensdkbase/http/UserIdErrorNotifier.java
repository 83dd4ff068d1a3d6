/*
 * Runnable posted by handlerUserIdOnError; it reports the failure to the init callback and then
 * sets the user id status to error.
 */
package com.brabevio.childrensdkbase.http;

import com.brabevio.childrensdkbase.data.InitStatusUtil;

final class UserIdErrorNotifier implements Runnable {
    final HttpInitalFunction function;
    final String message;
    UserIdErrorNotifier(HttpInitalFunction function, String message) {
        this.function = function;
        this.message = message;
    }

    @Override
    public final void run() {
        // Skipped entirely when no callback is set.
        if (this.function.callback != null) {
            this.function.callback.onError(this.message);
            InitStatusUtil.setInitUserIdError();
        }

    }
}
