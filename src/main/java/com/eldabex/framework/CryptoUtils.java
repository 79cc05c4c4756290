/*
 * Encrypts and decrypts text with AES, turning the key string into key bytes as UTF-8. Cipher text
 * travels as one unbroken Base64 line. Each call builds its own Cipher, so the methods share no
 * state. Any failure is logged and gives null.
 */
package com.eldabex.framework;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES-128 (ECB, PKCS5 padding) with a 16-byte key string; the cipher text travels as Base64 text
public class CryptoUtils
{
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String plain)
    {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's UTF-8 bytes are the raw AES key, so their byte count sets the key size. A
            // 16-character ASCII key gives AES-128.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
            // PKCS5 padding always fills the last block. For example, a 5-byte plain text becomes
            // one 16-byte block, which is 24 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            SdkLogger.log("encrypt failed: " + e.getLocalizedMessage());
            return null;
        }
    }

    public static String decrypt(String key, String cipherText)
    {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
            // The trim drops surrounding whitespace or newlines before decoding. The result is
            // read back as UTF-8, matching encrypt.
            return new String(cipher.doFinal(Base64.decode(cipherText.trim(), Base64.NO_WRAP)), "utf-8");
        } catch (Exception e) {
            SdkLogger.log("decrypt failed: " + e.getLocalizedMessage());
            return null;
        }
    }
}
