/*
 * Volley error for a response body that could not be parsed, wrapping the cause.
 */
package com.telviria.volley;

/**
 * 响应无法解析
 */
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
