/*
 * Runnable that carries the context, request parameters and callback onto the worker thread
 * started by AuthorityFunction, then runs the blocking request there.
 */
package com.brabevio.childrensdkbase.http.authority;

import android.content.Context;

import com.brabevio.childrensdkbase.http.authority.request.AuthorityRequester;
import com.brabevio.childrensdkbase.http.authority.bean.AuthorityRequestBean;
import com.brabevio.childrensdkbase.http.authority.callback.AuthorityCallback;

/**
 * 在子线程中发起授权请求
 */
final class AuthorityTask implements Runnable {

    private final Context context;
    private final AuthorityRequestBean bean;
    private final AuthorityCallback callback;

    AuthorityTask(Context context, AuthorityRequestBean bean, AuthorityCallback callback) {
        this.context = context;
        this.bean = bean;
        this.callback = callback;
    }

    @Override public final void run() {
        // A fresh requester per run; request blocks this worker thread until the HTTP exchange or
        // cache check finishes.
        new AuthorityRequester().request(context, bean, callback);
    }
}
