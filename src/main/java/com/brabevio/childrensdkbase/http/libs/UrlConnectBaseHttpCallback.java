package com.brabevio.childrensdkbase.http.libs;

/**
 * The interface Base http callback.
 */
public interface UrlConnectBaseHttpCallback {
    /**
     * On http success.
     *
     * @param json the json
     */
    void onUrlConnectHttpBaseSuccess(String json);

    /**
     * On http error.
     *
     * @param errMsg the err msg
     */
    void onUrlConnectHttpBaseError(String errMsg);
}
