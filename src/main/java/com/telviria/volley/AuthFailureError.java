/*
 * Volley error for an authentication failure; getHeaders and getBody may throw it.
 */
package com.telviria.volley;

/**
 * 认证失败
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
        super();
    }
}
