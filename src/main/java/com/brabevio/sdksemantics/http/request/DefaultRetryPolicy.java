/*
 * Volley retry policy that counts retries and grows the timeout by the backoff multiplier on each
 * retry. With the defaults (5000 ms, 1 retry, multiplier 0), the first failure makes the count 1
 * and the timeout stays 5000. Because 1 <= 1, the request is sent again. A second failure makes
 * the count 2, and the error is thrown. That gives two attempts in all.
 */
package com.brabevio.sdksemantics.http.request;

import com.telviria.volley.RetryPolicy;
import com.telviria.volley.VolleyError;

/**
 * 重试策略，可根据需求选择重试次数和超时时间
 */
public class DefaultRetryPolicy implements RetryPolicy {

    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 0;
    private final int maxRetries;
    private final float backoffMultiplier;
    private int currentTimeout;
    private int retryCount;


    public DefaultRetryPolicy() {
        this(5000, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);

    }


    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeout = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }


    @Override
    public int getCurrentTimeout() {
        return this.currentTimeout;
    }

    @Override
    public int getCurrentRetryCount() {
        return this.retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        ++this.retryCount;
        // New timeout = old + old × multiplier; for example, a multiplier of 1 turns 5000 into
        // 10000.
        this.currentTimeout = (int) ((float) this.currentTimeout + (float) this.currentTimeout * this.backoffMultiplier);
        if (!this.canRetry()) {
            throw error;
        }
    }


    protected boolean canRetry() {
        // Uses <=, so maxRetries counts retries and not attempts; 0 allows none.
        return this.retryCount <= this.maxRetries;
    }
}
