package com.brabevio.childrensdkbase.http.callback;

/**
 * The interface Http initial callback.
 */
public interface HttpInitialCallback {
    /**
     * On success.
     */
    void onSuccess();

    /**
     * On error.
     *
     * @param errMsg the err msg
     */
    void onError(String errMsg);

}
