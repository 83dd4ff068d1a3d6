package com.brabevio.childrensdkbase.http.authority.callback;

/**
 * The requester delivers both methods on the main thread.
 */
public interface AuthorityCallback {

    void onSuccess(String expiryTime);

    void onError(String errorCode);

}
