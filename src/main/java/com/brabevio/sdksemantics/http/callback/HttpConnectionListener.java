/*
 * Callback contract for an HTTP call: onSuccess receives the ResponseInfo and onError receives the
 * ErrorMessage.
 */
package com.brabevio.sdksemantics.http.callback;

import com.brabevio.sdksemantics.http.bean.ErrorMessage;
import com.brabevio.sdksemantics.http.bean.ResponseInfo;

public interface HttpConnectionListener {
    void onSuccess(ResponseInfo responseInfo);

    void onError(ErrorMessage errorMessage);
}
