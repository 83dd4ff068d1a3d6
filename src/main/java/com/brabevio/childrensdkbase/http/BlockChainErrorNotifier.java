/*
 * Runnable posted by handlerBlockChainError that reports a block chain failure to the init
 * callback and then marks the user id status as error.
 */
package com.brabevio.childrensdkbase.http;

import com.brabevio.childrensdkbase.data.InitStatusUtil;

final class BlockChainErrorNotifier implements Runnable {
    final HttpInitalFunction function;
    final String message;
    BlockChainErrorNotifier(HttpInitalFunction function, String message) {
        this.function = function;
        this.message = message;
    }

    @Override
    public final void run() {
        // With no callback set, nothing happens, not even the status update.
        if (this.function.callback != null) {
            this.function.callback.onError(this.message);
            InitStatusUtil.setInitUserIdError();
        }

    }
}
