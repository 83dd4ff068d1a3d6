/*
 * Carries the user id and API key from the challenge request to its reply, so the manager can
 * record them in the stored chain on success; a failed request becomes code 0.
 */
package com.brabevio.encryptlib;

final class CheckServerResponseCallback implements HttpResponseCallback {
    final EncryptManager manager;
    final String userId;
    final String apiKey;

    CheckServerResponseCallback(EncryptManager manager, String userId, String apiKey) {
        this.manager = manager;
        this.userId = userId;
        this.apiKey = apiKey;
    }

    @Override
    public final void onResponse(String response) {
        manager.parseCheckServerResponse(userId, apiKey, response);
    }

    @Override
    public final void onFailure() {
        manager.handler.obtainMessage(0).sendToTarget();
    }
}
