/*
 * Runnable posted on the main looper by handlerTimeSuccess; it calls the init callback's onSuccess
 * and then marks the user id status successful.
 */
package com.brabevio.childrensdkbase.http;

import com.brabevio.childrensdkbase.data.InitStatusUtil;

final class SuccessNotifier implements Runnable {
    final HttpInitalFunction function;

    SuccessNotifier(HttpInitalFunction function) {
        this.function = function;
    }

    @Override
    public final void run() {
        // The status is set after onSuccess returns, so isUserIdEffect checked inside onSuccess
        // still shows the earlier value.
        if (this.function.callback != null) {
            this.function.callback.onSuccess();
            InitStatusUtil.setInitUserIdSuccess();
        }

    }
}
