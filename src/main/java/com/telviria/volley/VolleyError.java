/*
 * Base of the request errors; networkResponse is set only by the response constructor and is null
 * otherwise.
 */
package com.telviria.volley;

/**
 * 请求失败，有服务器响应时带上该响应
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
