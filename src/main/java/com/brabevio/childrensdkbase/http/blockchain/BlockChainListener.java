/*
 * Listener handed to the encryption library that drives verification in two stages. Server-check
 * success starts the block chain check, and block chain success posts BlockChainSuccessPoster on
 * the main looper. Any error code is posted as a BlockChainErrorPoster.
 */
package com.brabevio.childrensdkbase.http.blockchain;

import android.os.Handler;
import android.os.Looper;

import com.brabevio.childrensdkbase.util.LT;
import com.brabevio.encryptlib.listener.EncryptListener;

final class BlockChainListener implements EncryptListener {
    final BlockChainVerifier owner;
    BlockChainListener(BlockChainVerifier owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int errorCode) {
        // The error poster uses Handler(), so it runs on the looper of the thread delivering the
        // error, and that thread must have one.
        LT.d("childrensdk", this.owner.tag + ">>onError>>" + errorCode);
        (new Handler()).post(new BlockChainErrorPoster(this, errorCode));
    }

    @Override
    public final void onCheckServerSuccess() {
        LT.d("childrensdk", this.owner.tag + ">>onCheckServerSuccess>>服务器验证成功");
        // Second stage: the block chain check only starts after the server check succeeds.
        this.owner.encryptManager.checkBlockChain();
    }

    @Override
    public final void onCheckBlockChainSuccess() {
        // Success is posted to the main looper, unlike errors.
        LT.d("childrensdk", this.owner.tag + ">>onCheckBlockChainSuccess>>区块链成功");
        (new Handler(Looper.getMainLooper())).post(new BlockChainSuccessPoster(this));
    }
}
