/*
 * Delivers a cached, still-valid expiry time to the callback on the main looper.
 */
package com.brabevio.childrensdkbase.http.authority.request;

import com.brabevio.childrensdkbase.http.authority.callback.AuthorityCallback;

/**
 * 缓存发到主线程
 */
final class LocalSuccessTask implements Runnable {
    final AuthorityRequester requester;
    final AuthorityCallback callback;
    final String result;

    LocalSuccessTask(AuthorityRequester requester, AuthorityCallback callback, String result) {
        this.requester = requester;
        this.callback = callback;
        this.result = result;
    }

    /**
     * Posted only by checkLocalCache, after the time passed ExpiryChecker and callback was checked
     * for null.
     */
    @Override public final void run() {
        callback.onSuccess(result);
    }
}
