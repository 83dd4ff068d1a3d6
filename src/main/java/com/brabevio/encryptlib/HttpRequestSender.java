/*
 * Sends one HTTPS request with a JSON body and reports the result to a callback: the whole
 * response body as a string on status 200, or a bare onFailure call on any other status. The
 * caller supplies the method, URL and body. The connection is configured, the body is written, and
 * only then is the response code read, because getResponseCode sends the request and no body can
 * be written after it. Any exception escapes unwrapped through sneakyThrow, and in that case
 * neither callback method is called.
 */
package com.brabevio.encryptlib;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.brabevio.childrensdkbase.http.libs.MyHostnameVerifier;

import javax.net.ssl.HttpsURLConnection;

class HttpRequestSender {
    private final static String logTag =HttpRequestSender.class.getSimpleName();
    
    public final void request(String requestMethod, String requestUrl, String requestContent, HttpResponseCallback callback) {
        HttpsURLConnection connection;
        try {
            URL url = new URL(requestUrl);
            // A URL whose connection is not an HttpsURLConnection, such as a plain http one, fails
            // this cast and the ClassCastException is rethrown unchanged.
            connection = (HttpsURLConnection)url.openConnection();
            connection.setHostnameVerifier(new MyHostnameVerifier());
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(requestMethod);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            DataOutputStream requestStream = new DataOutputStream(connection.getOutputStream());
            requestStream.writeBytes(requestContent);
            requestStream.flush();
            requestStream.close();
            int requestCode = connection.getResponseCode();
            LogUtil2.log(logTag, "请求code：" + requestCode);
            if (HttpURLConnection.HTTP_OK == requestCode) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte b[] = new byte[1024];
                int i = -1;
                // Copies the response in blocks of up to 1024 bytes until read returns -1 at end
                // of stream.
                while ((i = inputStream.read(b)) != -1) {
                    outputStream.write(b, 0, i);
                }
                inputStream.close();
                outputStream.close();

                String resultStr = new String(outputStream.toByteArray());
                LogUtil2.log(logTag, "返回数据:" + resultStr);
                callback.onResponse(resultStr);
            } else {
                LogUtil2.log(logTag, "请求失败,失败信息:" + connection.getResponseCode() + "," + connection.getResponseMessage());
                connection.getResponseCode();
                callback.onFailure();
            }
        } catch (Throwable e) {
            // sneakyThrow never returns, so the throw keyword here only gives this path an end.
            // The original throwable reaches the caller with its own type.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails, and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
