/*
 * Abstract HTTP client whose subclasses send a JSON body by POST with a string tag. It holds the
 * context, the listener that receives outcomes, a retry policy, and an int timeout that subclasses
 * set.
 */
package com.brabevio.sdksemantics.http;

import android.content.Context;

import com.brabevio.sdksemantics.http.callback.HttpConnectionListener;
import com.telviria.volley.RetryPolicy;

import org.json.JSONObject;

public abstract class BaseHttpClient {
    protected Context context;
    protected HttpConnectionListener listener;
    protected RetryPolicy retryPolicy;
    protected int timeout;

    public BaseHttpClient(Context context) {
        this.context = context;
    }

    public abstract void post(String url, String tag, JSONObject paramsJson);


    public void setListener(HttpConnectionListener listener) {
        this.listener = listener;
    }

    protected void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
