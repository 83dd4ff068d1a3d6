/*
 * Holds the values checkBlockChain had on hand so that, on success, handlerBlockChainSuccess can
 * go on to the validity-period request. The appId field stores whatever third argument the caller
 * passes, which HttpInitalFunction fills with its secret.
 */
package com.brabevio.childrensdkbase.http;

import android.content.Context;

import com.brabevio.childrensdkbase.http.blockchain.callback.BlockChainCallback;

final class BlockChainCallbackAdapter implements BlockChainCallback {
    final HttpInitalFunction function;
    final Context context;
    final String apiKey;
    final String appId;
    final String userId;

    BlockChainCallbackAdapter(HttpInitalFunction function, Context context, String apiKey, String appId, String userId) {
        this.function = function;
        this.context = context;
        this.apiKey = apiKey;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public final void onError(String errorMessage) {
        // The error message is forwarded unchanged; the saved values are not needed on this path.
        this.function.handlerBlockChainError(errorMessage);
    }

    @Override
    public final void onSuccess() {
        this.function.handlerBlockChainSuccess(this.context, this.apiKey, this.appId, this.userId);
    }
}
