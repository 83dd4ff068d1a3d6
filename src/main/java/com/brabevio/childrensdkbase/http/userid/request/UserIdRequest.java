/*
 * Asks the user id service for the id tied to a unique device id and reports through a
 * BaseHttpCallback, making the whole POST on the calling thread. The request fields are put into
 * JSON and encrypted with MagicCrypt. The encryption key comes from MD5Util, applied to the
 * secret, a fresh random value and the key. The encrypted text is sent together with the key and
 * that random value. A 200 response body goes to onHttpSuccess as text; any other status or any
 * exception goes to onHttpError.
 */
package com.brabevio.childrensdkbase.http.userid.request;

import com.brabevio.childrensdkbase.http.callback.BaseHttpCallback;
import com.brabevio.childrensdkbase.http.userid.util.MD5Util;
import com.brabevio.childrensdkbase.http.userid.util.MagicCrypt;
import com.brabevio.childrensdkbase.http.libs.MyHostnameVerifier;
import com.brabevio.childrensdkbase.http.libs.MyTrustManager;
import com.brabevio.childrensdkbase.util.LT;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * The type User id http request.
 */
public class UserIdRequest {

    private static final String TAG = UserIdRequest.class.getSimpleName();

    /**
     * Request userid.
     *
     * @param key      the key
     * @param secret   the secret
     * @param uniqueId 唯一ID，传入相同ID会返回同一个userId，建议使用{@link  HardUtil#getDeviceId(Context)}进行传递
     * @param callback the callback 请求返回结果
     */
    public static void requestUserId(String key, String secret, String uniqueId, BaseHttpCallback callback) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("key", key);
            map.put("uniqueId", uniqueId);//唯一ID，传入相同ID会返回同一个userId
            map.put("os_version", "1.5");
            //构造请求参数体
            HashMap<String, Object> params = new HashMap<>();
            // The timestamp field holds a random UUID string, so each call feeds a different value
            // into the key derivation.
            String timestamp = UUID.randomUUID().toString();
            // The three strings are joined in this order before hashing. For example, secret "s",
            // timestamp "t" and key "k" give MD5Util.MD5("stk"), while the order "kts" would be a
            // different input.
            String secretKey = MD5Util.MD5(secret + timestamp + key);
            String data = new JSONObject(map).toString();
            MagicCrypt magicCrypt = new MagicCrypt(secretKey);
            String encryptData = magicCrypt.encrypt(data);
            params.put("key", key);
            params.put("timestamp", timestamp);
            // uniqueId and os_version appear only inside the encrypted data field, while key
            // appears both in clear and inside it.
            params.put("data", encryptData);
            JSONObject json = new JSONObject(params);
            log("传递的请求参数:" + json);

            //创建URL连接请求
            URL getUserIdUrl = new URL("https://userid-service.example/projectapi/getuserid.do");
            //创建连接
            HttpURLConnection conn;
            // The literal starts with "https", so this branch is the one taken, and the connection
            // gets MyTrustManager and MyHostnameVerifier.
            if("https://userid-service.example/projectapi/getuserid.do".startsWith("https")){
                //创建SSLContext对象，并使用我们指定的信任管理器初始化
                X509TrustManager[] tm = {new MyTrustManager()};
                SSLContext sslContext = SSLContext.getInstance("SSL");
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
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            // writeBytes writes the low eight bits of each char, so the JSON text goes out as one
            // byte per char.
            ds.writeBytes(json.toString());
            ds.flush();
            ds.close();
            //获取响应状态码
            int code = conn.getResponseCode();
            // Only status 200 counts as success. Other codes report the status message, which can
            // be null.
            if (code == HttpURLConnection.HTTP_OK) {//连接成功
                log("HttpURLConnection.HTTP_OK");
                InputStream inputStream = conn.getInputStream();
                //用来保存响应数据
                ByteArrayOutputStream bops = new ByteArrayOutputStream();
                byte[] bt = new byte[1024];
                int len = -1;
                // Reads in 1024-byte chunks until -1 marks the end of the stream. The bytes are
                // then decoded with the platform's default charset.
                while ((len = inputStream.read(bt)) != -1) {
                    bops.write(bt, 0, len);
                }
                inputStream.close();
                bops.close();
                String jsonStr = new String(bops.toByteArray());
                log("返回数据:" + jsonStr);
                //得到数据，从字节输出流对象中取出数据转成字符串数据
                callback.onHttpSuccess(jsonStr);
            } else {
                log("当请求失败时");
                callback.onHttpError(conn.getResponseMessage());
            }
        } catch (Exception e) {
            // Both the exception's string form and its message are passed to log, but the callback
            // gets only the message, which can be null.
            log(e.toString());
            log(e.getMessage());
            callback.onHttpError(e.getMessage());
        }
    }

    /**
     * Prefixes the message with the simple class name and ">>", then passes it on under the tag
     * "childrensdk".
     */
    private static void log(String msg) {
        LT.d("childrensdk", TAG + ">>" + msg);
    }
}
