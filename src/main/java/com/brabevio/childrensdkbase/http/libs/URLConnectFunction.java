/*
 * Sends a JSON body by HTTP or HTTPS POST and reports the outcome through a
 * UrlConnectBaseHttpCallback. The map overload turns its entries into a JSON object and passes the
 * text on to the string overload. The string overload opens the connection, writes the body, reads
 * a 200 response in full and calls onUrlConnectHttpBaseSuccess; any other status or any exception
 * goes to onUrlConnectHttpBaseError. The call blocks on network I/O, and the callback runs on the
 * caller's thread.
 */
package com.brabevio.childrensdkbase.http.libs;

import android.text.TextUtils;

import com.brabevio.childrensdkbase.util.LT;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * URLConnection请求访问类
 */

public class URLConnectFunction {
    private final String TAG = URLConnectFunction.class.getSimpleName();

    /**
     * Do post.
     *
     * @param url      the url
     * @param map      the map
     * @param callback the callback
     */
    public void doPost(String url, HashMap<String, Object> map, UrlConnectBaseHttpCallback callback) {
        try {
            JSONObject json = new JSONObject();
            // Each map entry becomes one top-level field, so a map holding a=1 is sent as {"a":1}.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            doPost(url, json.toString(), callback);
        } catch (Exception ignored) {
        }
    }

    /**
     * Do post.
     *
     * @param url      the url 请求url
     * @param jsonStr        请求参数
     * @param callback the callback 请求返回结果
     */
    public void doPost(String url, String jsonStr, UrlConnectBaseHttpCallback callback) {
        try {
            URL getUserIdUrl = new URL(url);
            //创建连接
            HttpURLConnection conn;
            // A plain prefix test on the url text, so only urls that begin with https get the
            // custom socket factory and host name verifier.
            if(url.startsWith("https")){
                //创建SSLContext对象，并使用我们指定的信任管理器初始化
                X509TrustManager[] tm = {new MyTrustManager()};
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // MyTrustManager judges the server certificate chains on this connection; passing
                // null for the key managers leaves client keys to the provider's defaults.
                sslContext.init(null, tm, new SecureRandom());
                //从上述SSLContext对象中得到SSLSocketFactory对象
                SSLSocketFactory ssf = sslContext.getSocketFactory();
                //创建连接
                conn = (HttpsURLConnection) getUserIdUrl.openConnection();
                ((HttpsURLConnection) conn).setSSLSocketFactory(ssf);
                ((HttpsURLConnection) conn).setHostnameVerifier(new MyHostnameVerifier());
            }else{
                conn = (HttpURLConnection) getUserIdUrl.openConnection();
            }
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            //设置请求方式(GET/POST)
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json"); // 设置Content-Type
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长链接
            conn.setRequestProperty("Charset", "UTF-8");
            // TextUtils.isEmpty is true for both null and "", and in either case the request goes
            // out with no body.
            if (!TextUtils.isEmpty(jsonStr)) {
                DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                // The JSON goes out as UTF-8, as the Charset header says.
                ds.write(jsonStr.getBytes("UTF-8"));
                ds.flush();
                ds.close();
            }
            //获取响应状态码
            int code = conn.getResponseCode();
            // Only status 200 counts as success. Any other code, including other 2xx codes, goes
            // to the error callback with the status message.
            if (code == HttpURLConnection.HTTP_OK) {//连接成功
                InputStream inputStream = conn.getInputStream();
                //用来保存响应数据
                ByteArrayOutputStream bops = new ByteArrayOutputStream();
                byte[] bt = new byte[1024];
                int len = -1;
                // Reads in 1024-byte chunks until read returns -1, and copies only the len bytes
                // filled on each pass.
                while ((len = inputStream.read(bt)) != -1) {
                    bops.write(bt, 0, len);
                }
                inputStream.close();
                bops.close();
                // The bytes are decoded with the platform's default charset.
                String json = new String(bops.toByteArray());
                log("返回数据:" + json);
                //得到数据，从字节输出流对象中取出数据转成字符串数据
                callback.onUrlConnectHttpBaseSuccess(json);
            } else {
                log("当请求失败时:" + conn.getResponseMessage());
                callback.onUrlConnectHttpBaseError(conn.getResponseMessage());
            }
        } catch (Exception e) {
            log(e.getMessage());
            // The exception's message is passed on as it is, so it can be null.
            callback.onUrlConnectHttpBaseError(e.getMessage());
        }
    }

    /**
     * Prefixes the message with the simple class name and "----", then passes it on under the tag
     * "childrensdk".
     */
    private void log(String msg) {
        LT.d("childrensdk", TAG + "----" + msg);
    }
}
