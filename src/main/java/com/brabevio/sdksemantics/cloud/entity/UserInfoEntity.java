/*
 * Identifies the requester by a key and a user id, both set through setters.
 */
package com.brabevio.sdksemantics.cloud.entity;

/**
 * 请求的用户
 */
public class UserInfoEntity {
    private String key;
    private String userId;

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
