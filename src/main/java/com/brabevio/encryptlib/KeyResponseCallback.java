/*
 * Handles the server's key-material reply: it copies the four values into the manager, stores them
 * in preferences only when all are non-empty, and then continues with the challenge check; an
 * empty or missing part reports code 8.
 */
package com.brabevio.encryptlib;

import android.text.TextUtils;

final class KeyResponseCallback implements HttpResponseCallback {
    final KeyRequestThread requestThread;

    KeyResponseCallback(KeyRequestThread requestThread) {
        this.requestThread = requestThread;
    }

    @Override
    public final void onResponse(String response) {
        // Three separate checks lead to code 8: an empty body, a body Gson maps to null, and any
        // of the four fields being empty after mapping.
        if (!TextUtils.isEmpty(response)) {
            LogUtil.debug(requestThread.manager.TAG, "response length:" + response.length());
            ResponsePrivatekeyAndModulusEntity responsePrivatekeyAndModulusEntity = requestThread.manager.gson.fromJson(response, ResponsePrivatekeyAndModulusEntity.class);
            if (responsePrivatekeyAndModulusEntity != null) {
                // The manager fields are set before validation, so after a code 8 they may hold
                // partial values, while the cached preferences are left unchanged.
                requestThread.manager.decryptModulus = responsePrivatekeyAndModulusEntity.getLocalModulus();
                requestThread.manager.decryptPrivatekey = responsePrivatekeyAndModulusEntity.getLocalScrete();
                requestThread.manager.encryptModulus = responsePrivatekeyAndModulusEntity.getServerModulus();
                requestThread.manager.encryptPublickey = responsePrivatekeyAndModulusEntity.getServerScrete();
                LogUtil.debug(requestThread.manager.TAG, "decryptModulus:" + requestThread.manager.decryptModulus + ";encryptModulus:" + requestThread.manager.encryptModulus + ";encryptPublickey:" + requestThread.manager.encryptPublickey);
                //存储服务器返回的模块和本地的模块到本地
                if (TextUtils.isEmpty(requestThread.manager.decryptPrivatekey) || TextUtils.isEmpty(requestThread.manager.decryptModulus) || TextUtils.isEmpty(requestThread.manager.encryptModulus) || TextUtils.isEmpty(requestThread.manager.encryptPublickey)) {
                    //加密异常
                    requestThread.manager.handler.obtainMessage(8).sendToTarget();
                } else {
                    // Persisting all four lets a later KeyRequestThread skip this request and use
                    // the cached values.
                    PreferenceStore.put(requestThread.manager.context, "DecryptModule", requestThread.manager.decryptModulus);
                    PreferenceStore.put(requestThread.manager.context, "DecryptPrivatekey", requestThread.manager.decryptPrivatekey);
                    PreferenceStore.put(requestThread.manager.context, "EncryptModule", requestThread.manager.encryptModulus);
                    PreferenceStore.put(requestThread.manager.context, "EncryptPublickey", requestThread.manager.encryptPublickey);
                    // Continues on the callback's thread with the user id and API key kept by the
                    // request thread.
                    requestThread.manager.handleCheckServer(requestThread.userId, requestThread.apiKey);

                }

            } else {
                //加密异常
                requestThread.manager.handler.obtainMessage(8).sendToTarget();
            }
        } else {
            //加密异常
            requestThread.manager.handler.obtainMessage(8).sendToTarget();
        }
    }

    @Override
    public final void onFailure() {
        // A failed request reports code 7, matching KeyRequestThread's IOException case.
        requestThread.manager.handler.obtainMessage(7).sendToTarget();
    }
}
