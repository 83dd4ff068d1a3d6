/*
 * Exposes the current timeout and retry count; retry(error) may throw a VolleyError.
 */
package com.telviria.volley;

public interface RetryPolicy {
    int getCurrentTimeout();
    int getCurrentRetryCount();
    void retry(VolleyError error) throws VolleyError;
}
