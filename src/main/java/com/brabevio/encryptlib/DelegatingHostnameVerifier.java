/*
 * Hostname verifier that forwards each check to the default verifier HttpsURLConnection holds at
 * the moment verify runs, so later changes to that default take effect.
 */
package com.brabevio.encryptlib;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {
    DelegatingHostnameVerifier() {
    }

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
