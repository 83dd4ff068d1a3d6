/*
 * Runnable posted on the main looper that reports block chain verification success to the
 * verifier's current callback.
 */
package com.brabevio.childrensdkbase.http.blockchain;

final class BlockChainSuccessPoster implements Runnable {
    final BlockChainListener listener;

    BlockChainSuccessPoster(BlockChainListener listener) {
        this.listener = listener;

    }

    @Override
    public final void run() {
        // Nothing is reported if the callback was never set.
        if (this.listener.owner.callback != null) {
            this.listener.owner.callback.onSuccess();
        }

    }
}
