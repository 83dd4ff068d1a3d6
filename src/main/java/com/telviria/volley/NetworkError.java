/*
 * Volley error for a failed network connection, optionally wrapping its cause.
 */
package com.telviria.volley;

/**
 * 网络连接出错
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
