/*
 * One block of the chain, holding a fingerprint, its index and a version, all set through
 * package-private setters.
 */
package com.brabevio.encryptlib;

/**
 * 区块链中的一块：挑战码、序号、版本
 */
final class DefaultSercurityBlock {
    private String fingerprint;
    private int index;
    private int version;

    void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    void setIndex(int index) {
        this.index = index;
    }

    void setVersion(int version) {
        this.version = version;
    }
}
