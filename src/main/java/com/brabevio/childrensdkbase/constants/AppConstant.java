/*
 * Process-wide storage for the API key and secret; TuringClientASRInit.init writes both after
 * validation, and any later init overwrites them.
 */
package com.brabevio.childrensdkbase.constants;

public class AppConstant {
    private static String TURING_APIKEY = "";
    private static String TURING_SECRET = "";

    public static String getApiKey() {
        return TURING_APIKEY;
    }

    public static void setApiKey(String apiKey) {
        TURING_APIKEY = apiKey;
    }

    public static String getSecret() {
        return TURING_SECRET;
    }

    public static void setSecret(String secret) {
        TURING_SECRET = secret;
    }
}
