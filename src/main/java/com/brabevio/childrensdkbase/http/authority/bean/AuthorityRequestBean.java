/*
 * Mutable carrier for the three strings of a validity check request: apikey, userId and sdktype.
 * Each field stays null until its setter runs.
 */
package com.brabevio.childrensdkbase.http.authority.bean;

/**
 * 有效期校验请求参数
 */
public class AuthorityRequestBean {
    private String apikey;
    private String userId;
    private String sdktype;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSdktype() {
        return sdktype;
    }

    public void setSdktype(String sdktype) {
        this.sdktype = sdktype;
    }
}
