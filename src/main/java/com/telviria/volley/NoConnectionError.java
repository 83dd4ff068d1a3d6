/*
 * NetworkError subtype, built empty or wrapping the Throwable that caused it.
 */
package com.telviria.volley;

public class NoConnectionError extends NetworkError {

    public NoConnectionError() {

    }

    public NoConnectionError(Throwable throwable) {
        super(throwable);
    }
}
