/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
