/*
 * Loads the RSA key material for the challenge check on a worker thread: cached values from
 * preferences are used when present; otherwise the server is asked for them and
 * KeyResponseCallback continues the flow.
 */
package com.brabevio.encryptlib;

import android.text.TextUtils;

import java.io.IOException;

final class KeyRequestThread extends Thread {
    final EncryptManager manager;
    final String apiKey;
    final String userId;

    KeyRequestThread(EncryptManager manager, String apiKey, String userId) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.userId = userId;
    }

    @Override
    public final void run() {
        //读取本地的已经缓存的私钥,模数
        String tempDecryptModulus = (String) PreferenceStore.get(manager.context, "DecryptModule", "");
        String tempDecryptPrivatekey = (String) PreferenceStore.get(manager.context, "DecryptPrivatekey", "");
        String tempEncryptModule = (String) PreferenceStore.get(manager.context, "EncryptModule", "");
        String tempEncryptPublickey = (String) PreferenceStore.get(manager.context, "EncryptPublickey", "");
        // All four cached values must be non-empty; if any one is missing, all four are requested
        // again rather than mixing cached and new values.
        if (!TextUtils.isEmpty(tempDecryptModulus) && !TextUtils.isEmpty(tempDecryptPrivatekey)
                && !TextUtils.isEmpty(tempEncryptModule) && !TextUtils.isEmpty(tempEncryptPublickey)) {
            //直接使用，进行第二步
            manager.decryptModulus = tempDecryptModulus;
            manager.decryptPrivatekey = tempDecryptPrivatekey;
            manager.encryptModulus = tempEncryptModule;
            manager.encryptPublickey = tempEncryptPublickey;
            // handleCheckServer runs here on this worker thread, not on the thread that called
            // checkServer.
            manager.handleCheckServer(userId, apiKey);
        } else {
            if (NetworkUtil.isNetworkAvailable(manager.context)) {
                try {
                    manager.requestPrivateKeyAndModulus(apiKey, VersionUtil.getVersion(manager.context), new KeyResponseCallback(this));
                } catch (IOException e) {
                    // A request that throws reports code 7, the same code as a failed reply; with
                    // no network, code 9 is sent before any attempt.
                    manager.handler.obtainMessage(7).sendToTarget();
                    e.printStackTrace();
                }
            } else {
                manager.handler.obtainMessage(9).sendToTarget();
            }
        }
    }
}
