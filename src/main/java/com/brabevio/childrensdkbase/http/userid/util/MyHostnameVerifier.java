/*
 * Hostname verifier that hands every check to HttpsURLConnection's default verifier, accepting
 * exactly the hosts that verifier accepts.
 */
package com.brabevio.childrensdkbase.http.userid.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements  HostnameVerifier{

    public boolean verify(String hostname, SSLSession session) {

        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
