/*
 * Encrypts a request's JSON text with MagicCrypt. The key is derived on each call by hashing the
 * SDK secret, the given timestamp and the api key with MD5Util.
 */
package com.brabevio.sdksemantics.cloud.util;

import com.brabevio.childrensdkbase.constants.AppConstant;
import com.brabevio.childrensdkbase.http.userid.util.MD5Util;
import com.brabevio.childrensdkbase.http.userid.util.MagicCrypt;

import org.json.JSONObject;

/**
 * 请求内容加密：与 UserIdRequest 相同，密钥为 MD5(secret + timestamp + key)
 */
public class NetUtils {
    public static String encryptRequestData(JSONObject request, long timestamp) {
        String key = AppConstant.getApiKey();
        // The order is secret, then the timestamp's decimal digits, then the key, so a different
        // timestamp gives a different key.
        String secretKey = MD5Util.MD5(AppConstant.getSecret() + timestamp + key);
        return new MagicCrypt(secretKey).encrypt(request.toString());
    }
}
