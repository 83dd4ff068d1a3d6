/*
 * Host name checks for HTTPS connections: verify hands each hostname and session to
 * HttpsURLConnection's default verifier and returns its answer.
 */
package com.brabevio.childrensdkbase.http.libs;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 *自定义HostnameVerifier
 */

public class MyHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
