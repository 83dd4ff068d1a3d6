package com.brabevio.childrensdkbase.http.callback;

/**
 * The interface Base http callback.
 */
public interface BaseHttpCallback {
    /**
     * On http success.
     *
     * @param json the json
     */
    void onHttpSuccess(String json);

    /**
     * On http error.
     *
     * @param errMsg the err msg
     */
    void onHttpError(String errMsg);
}
