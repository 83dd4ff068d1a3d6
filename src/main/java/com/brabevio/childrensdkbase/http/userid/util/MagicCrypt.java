/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, exchanging ciphertext
 * as Base64. The constructor derives the key and IV by hashing the passphrase and the optional IV
 * string, then creates a single Cipher. Each encrypt or decrypt call re-initialises that Cipher in
 * the mode it needs, so the two can alternate on one instance. Every failure is rethrown as a
 * RuntimeException carrying only the original message.
 */
package com.brabevio.childrensdkbase.http.userid.util;

import com.brabevio.childrensdkbase.util.LT;

import java.security.Key;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES加密算法
public class MagicCrypt {
    private static final String ALGORITHM = "AES";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final IvParameterSpec DEFAULT_IV;

    private Key key;
    private Cipher cipher;
    private IvParameterSpec iv;
    static {
        // Holds 16 bytes, the AES block size, and is used whenever the constructor gets a null IV
        // string.
        DEFAULT_IV = new IvParameterSpec(new byte[16]);
    }

    public MagicCrypt(String passphrase) {
        this(passphrase,128);
    }

    public MagicCrypt(String passphrase, int keyBits) {
        this(passphrase,keyBits,null);
    }

    public MagicCrypt(String passphrase, int keyBits, String iv) {
        // Only exactly 256 selects a 32-byte SHA-256 key, giving AES-256. Any other value,
        // including 192, yields a 16-byte MD5 key and so AES-128.
        if (keyBits == 256) {
            this.key = new SecretKeySpec(getHash("SHA-256", passphrase), ALGORITHM);
        } else {
            this.key = new SecretKeySpec(getHash("MD5", passphrase), ALGORITHM);
        }
        if (iv != null) {
            // MD5 always gives 16 bytes, the IV length CBC needs, whatever the IV string's length.
            this.iv = new IvParameterSpec(getHash("MD5", iv));
        } else {
            this.iv = DEFAULT_IV;
        }
        this.init();
    }

    private static byte[] getHash(String hashName, String text) {
        try {
            return getHash(hashName, text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static byte[] getHash(String hashName, byte[] data) {
        try {
            MessageDigest digest;
            digest = MessageDigest.getInstance(hashName);
            digest.update(data);
            return digest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void init() {
        try {
            this.cipher = Cipher.getInstance(TRANSFORMATION);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encrypt(String data) {
        try {
            return encrypt(data.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encrypt(byte[] data) {
        try {
            LT.d("childrensdk","magicCrypt>>"+data);
            this.cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
            byte[] encrypted = this.cipher.doFinal(data);
            // PKCS5 pads to whole 16-byte blocks. A 5-byte input encrypts to 16 bytes, which
            // Base64 renders as 24 characters, and a 16-byte input grows to 32 bytes.
            return new String(Base64.getEncoder().encode(encrypted), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(String data) {
        try {
            return decrypt(Base64.getDecoder().decode(data));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(byte[] data) {
        try {
            this.cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);
            // Input whose length is not a multiple of 16, or that does not unpad correctly under
            // this key and IV, throws here and is rewrapped below.
            byte[] original = this.cipher.doFinal(data);

            return new String(original, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
