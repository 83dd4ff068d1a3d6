/*
 * Mutable holder for an apikey and secret pair. Both are filled through setters and read back
 * unchanged, and each stays null until set.
 */
package com.brabevio.childrensdkbase.bean;

/**
 * 应用的 apikey 与 secret
 */
public class AppKeyBean {
    private String apikey;
    private String secret;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
