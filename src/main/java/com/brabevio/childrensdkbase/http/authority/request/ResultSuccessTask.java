/*
 * Delivers the server's time to the response handler's callback on the main looper.
 */
package com.brabevio.childrensdkbase.http.authority.request;

/**
 * 回调成功
 */
final class ResultSuccessTask implements Runnable {
    final AuthorityResponseCallback responseHandler;
    final String result;

    ResultSuccessTask(AuthorityResponseCallback responseHandler, String result) {
        this.responseHandler = responseHandler;
        this.result = result;
    }

    /**
     * Posted only when ret is 0 and that callback is not null.
     */
    @Override public final void run() {
        responseHandler.callback.onSuccess(result);
    }
}
