/*
 * Callback with two success notifications and one error notification that carries an int code.
 */
package com.brabevio.encryptlib.listener;

public interface EncryptListener {

    void onCheckServerSuccess();
    void onCheckBlockChainSuccess();

    void  onError(int errorCode );
}
