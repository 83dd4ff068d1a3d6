/*
 * VolleyError whose getMessage returns one fixed string.
 */
package com.telviria.volley;

public class TimeoutError extends VolleyError {

    @Override
    public String getMessage() {
        return "TimeOutError";
    }
}
