/*
 * Reports the outcome of a user-id request: either the id or an error text.
 */
package com.brabevio.childrensdkbase.http.userid.callback;

public interface HttpUerCallback {
    void onSuccess(String uid);
    void onError(String error);
}
