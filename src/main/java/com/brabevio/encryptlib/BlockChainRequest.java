/*
 * Request body for proxy verification, carrying an apiKey, a userId, an encrypted fingerprint and
 * a version. Its fields have setters and no getters.
 */
package com.brabevio.encryptlib;

/**
 * 服务器代理验证请求：加密后的挑战码
 */
final class BlockChainRequest {
    private String apiKey;
    private String userId;
    private String fingerprint;
    private int version;

    void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    void setVersion(int version) {
        this.version = version;
    }
}
