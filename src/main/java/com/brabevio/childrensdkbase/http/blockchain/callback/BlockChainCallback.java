/*
 * Result contract for block chain verification: success with no data, or failure with a message.
 */
package com.brabevio.childrensdkbase.http.blockchain.callback;

public interface BlockChainCallback {

    public void onSuccess();
    public void onError(String errorMessage);
}
