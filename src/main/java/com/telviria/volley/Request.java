/*
 * Base of every request: it keeps the method, URL, tag, cache flag and retry policy, and supplies
 * headers and body to the HTTP stack. RequestQueue calls parseNetworkResponse on a worker thread,
 * then deliverResponse or deliverError on the main thread.
 */
package com.telviria.volley;

import java.util.Collections;
import java.util.Map;

/**
 * 一个请求：子类负责解析响应和交付结果，失败交给 ErrorListener
 */
public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;
    private boolean shouldCache = true;
    /**
     * Null by default; HurlStack then uses a 5000 ms timeout, and BasicNetwork turns a timeout
     * straight into TimeoutError.
     */
    private RetryPolicy retryPolicy;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        // The empty map cannot be modified, so subclasses that need headers must return their own
        // map.
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public byte[] getBody() throws AuthFailureError {
        // Null means no body; a POST is then sent with an empty body.
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        // With no error listener, the error is dropped.
        if (errorListener != null) {
            errorListener.onErrorResponse(this, error);
        }
    }

    @Override
    public String toString() {
        // Any method other than POST is printed as GET.
        return (method == Method.POST ? "POST " : "GET ") + url + " " + tag;
    }
}
