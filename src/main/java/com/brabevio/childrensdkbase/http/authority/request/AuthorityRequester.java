/*
 * Runs the validity request synchronously on the calling thread. With a network, it POSTs JSON to
 * the service and passes the response or failure to AuthorityResponseCallback. Without a network,
 * checkLocalCache decides from the cached expiry file. Outcomes from here and from the response
 * callback are posted to the main looper as LocalSuccessTask, ErrorTask or ResultSuccessTask.
 */
package com.brabevio.childrensdkbase.http.authority.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brabevio.childrensdkbase.http.authority.local.AuthorityFile;
import com.brabevio.childrensdkbase.http.authority.local.ExpiryChecker;
import com.brabevio.childrensdkbase.http.authority.bean.AuthorityRequestBean;
import com.brabevio.childrensdkbase.http.authority.callback.AuthorityCallback;
import com.brabevio.childrensdkbase.http.callback.BaseHttpCallback;
import com.brabevio.childrensdkbase.util.LT;
import com.brabevio.childrensdkbase.util.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 授权有效期请求
 */
public final class AuthorityRequester {

    /**
     * 请求方法
     *
     * @param context
     * @param bean 请求参数
     * @param callback 请求回调
     */
    public final void request(Context context, AuthorityRequestBean bean, AuthorityCallback callback) {
        // Offline does not fail outright. It falls back to the cached expiry time.
        if (NetUtil.isNetworkAvailable(context)) {//网络可用
            // The apikey is the only required field. userId and sdkType may be null and are still
            // put into the JSON.
            if (bean != null && !TextUtils.isEmpty(bean.getApikey())) {
                String userId = bean.getUserId();
                String apikey = bean.getApikey();
                String sdkType = bean.getSdktype();
                // Receives both the HTTP result and any exception below, so every server-side
                // failure ends in checkLocalCache.
                BaseHttpCallback handler = new AuthorityResponseCallback(this, callback);
                try {
                    JSONObject params = new JSONObject();
                    params.put("key", apikey);
                    params.put("sdk_type", sdkType);
                    params.put("userid", userId);
                    params.put("service_identify", "validityVerification");
                    LT.d("childrensdk","传递的请求参数:" + params);
                    URL url = new URL("https://service.example/projectapi/multibiz");
                    HttpURLConnection connection = null;
                    // The literal starts with https, so the HttpsURLConnection branch is the one
                    // taken.
                    if ("https://service.example/projectapi/multibiz".startsWith("https")) {//判断是http还是https连接
                        connection = (HttpsURLConnection) url.openConnection();
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    // 允许写出
                    connection.setDoOutput(true);
                    // 允许读入
                    connection.setDoInput(true);
                    // 不允许缓存
                    connection.setUseCaches(false);
                    // 设定请求的方法为"POST"，默认是GET
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    connection.setRequestProperty("Charset", "UTF-8");
                    // Writing the body opens the connection. The setters above must run before
                    // this.
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.writeBytes(params.toString());
                    out.flush();
                    out.close();
                    //返回码 200
                    if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                        // Only a 200 status reads the body. Any other status goes to onHttpError
                        // with the reason phrase.
                        LT.d("childrensdk","HttpURLConnection.HTTP_OK");
                        //此处读取返回值
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream bout = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // Reads in 1024-byte chunks until read returns -1, so the full body is
                        // collected whatever its length.
                        while ((len = in.read(buffer)) != -1) {
                            bout.write(buffer, 0, len);
                        }
                        in.close();
                        bout.close();
                        // Decoded with the platform default charset.
                        String result = new String(bout.toByteArray());
                        LT.d("childrensdk","返回数据:" + result);
                        handler.onHttpSuccess(result);
                    } else {
                        LT.d("childrensdk","当请求失败时");
                        //http请求错误返回失败信息
                        handler.onHttpError(connection.getResponseMessage());
                    }
                } catch (Exception e) {
                    LT.d("childrensdk",e.getMessage());
                    // Exceptions from URL setup, I/O or JSON building all land here.
                    handler.onHttpError(e.getMessage());
                }
            } else {
                // Missing bean or empty apikey skips both the network and the cache.
                notifyError("请求参数为空", callback);
            }
        } else {//网络不可用
            checkLocalCache(callback);
        }
    }


    /**
     * Offline and error fallback. It succeeds with the cached time only when that time is still in
     * the future. A missing or empty file and an expired time both report the same expiry error. A
     * null callback makes the success path do nothing.
     */
    final void checkLocalCache(AuthorityCallback callback) {
        String expiryTime = AuthorityFile.readExpiryTime();//读取缓存的有效期
        if (!TextUtils.isEmpty(expiryTime)) {
            boolean isNotExpired = ExpiryChecker.isNotExpired(expiryTime);
            if (isNotExpired) {//有效期检查没有过期
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new LocalSuccessTask(this, callback, expiryTime));
                }
            } else {
                notifyError("有效期过期了", callback);
            }
        } else {
            notifyError("有效期过期了", callback);
        }
    }


    /**
     * Posts the message to the main looper. A null callback drops it silently.
     */
    final void notifyError(String error, AuthorityCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new ErrorTask(this, callback, error));
        }
    }

}
