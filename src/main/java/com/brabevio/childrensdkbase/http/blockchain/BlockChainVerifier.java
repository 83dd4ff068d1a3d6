/*
 * Lazily created singleton that wraps EncryptManager for block chain verification. verify stores
 * the callback, installs the listener and starts the server check. The listener and its posters
 * then read the callback field to report the result.
 */
package com.brabevio.childrensdkbase.http.blockchain;

import android.content.Context;

import com.brabevio.childrensdkbase.http.blockchain.callback.BlockChainCallback;
import com.brabevio.encryptlib.EncryptManager;
import com.brabevio.encryptlib.listener.EncryptListener;

public class BlockChainVerifier {

    private static BlockChainVerifier instance = null;

    EncryptManager encryptManager ;

    private BlockChainVerifier(){

    }

    /**
     * The context is used only on the first call to obtain the EncryptManager; contexts passed
     * later are ignored.
     */
    public static BlockChainVerifier getInstance(Context context){
        if(instance == null ){
            instance = new BlockChainVerifier();
            instance.encryptManager= EncryptManager.getInstance(context);
        }
        return instance;
    }

    String tag = BlockChainVerifier.class.getSimpleName();

    BlockChainCallback callback;

    public final void verify(String apiKey, String userId, BlockChainCallback callback){
        // Replaced on each call, so a second verify before the first finishes sends both results
        // to the newer callback.
        this.callback = callback ;

        // instance is this same object, since getInstance is the only constructor caller.
        instance.encryptManager.setEncryptListener(listener);

        encryptManager.checkServer(userId, apiKey);
    }

    /**
     * Built during construction with this verifier as owner, so one listener serves every verify
     * call.
     */
    private EncryptListener listener = new BlockChainListener(this);
}
