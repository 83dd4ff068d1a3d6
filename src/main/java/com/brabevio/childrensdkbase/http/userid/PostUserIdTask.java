/*
 * A Runnable that carries the context, key, secret and callback to HttpUserFunction.doPost. This
 * lets the device id lookup and the blocking request run on the thread started by doPostUserId,
 * not on the caller's thread.
 */
package com.brabevio.childrensdkbase.http.userid;

import android.content.Context;

import com.brabevio.childrensdkbase.http.userid.callback.HttpUerCallback;

final class PostUserIdTask implements Runnable {
    final Context context;
    final String key;
    final String secret;
    final HttpUerCallback callback;

    PostUserIdTask(Context context, String key, String secret, HttpUerCallback callback) {
        this.context = context;
        this.key = key;
        this.secret = secret;
        this.callback = callback;
    }

    public final void run() {
        HttpUserFunction.doPost(this.context, this.key, this.secret, this.callback);
    }
}
