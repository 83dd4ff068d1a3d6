/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
