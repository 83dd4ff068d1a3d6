/*
 * Outcome of an HTTP request: the response body on success, or onFailure with no detail.
 */
package com.brabevio.encryptlib;

interface HttpResponseCallback {
    void onResponse(String response);

    void onFailure();
}
