/*
 * Delivers an error message to the callback when run on the main looper.
 */
package com.brabevio.childrensdkbase.http.authority.request;

import com.brabevio.childrensdkbase.http.authority.callback.AuthorityCallback;

/**
 * 请求错误
 */
final class ErrorTask implements Runnable {
    final AuthorityRequester requester;
    final AuthorityCallback callback;
    final String message;

    ErrorTask(AuthorityRequester requester, AuthorityCallback callback, String message) {
        this.requester = requester;
        this.callback = callback;
        this.message = message;
    }

    /**
     * Callers post this only after checking that callback is not null.
     */
    @Override public final void run() {
        callback.onError(message);
    }
}
