/*
 * Runnable that turns an encryption-library error code into a message and passes it to the
 * verifier's current callback.
 */
package com.brabevio.childrensdkbase.http.blockchain;

import com.brabevio.childrensdkbase.http.blockchain.messages.ErrorMessages;

final class BlockChainErrorPoster implements Runnable {

    final BlockChainListener listener;
    final int errorCode;
    BlockChainErrorPoster(BlockChainListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        if(listener.owner.callback != null ) {
            // Codes index ErrorMessages directly: with its ten entries, code 9 gives the last
            // message, while 10 or -1 fails the bounds check and gets the generic text.
            if(ErrorMessages.messages.length > this.errorCode && this.errorCode >= 0){
                listener.owner.callback.onError(ErrorMessages.messages[this.errorCode]);
            }else {
                listener.owner.callback.onError("区块链初始化不成功");
            }
        }
    }
}
