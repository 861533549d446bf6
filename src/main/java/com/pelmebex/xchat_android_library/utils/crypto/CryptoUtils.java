/*
 * Encrypts and decrypts strings with DES so they can be stored or sent as text. Both directions go
 * through cipher, which builds the key from the key string and makes a fresh Cipher per call, so
 * calls from several threads share no Cipher state. desEncrypt and DESAndBase64 are further names
 * for encryption with the default key.
 */
package com.pelmebex.xchat_android_library.utils.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) over the UTF-8 text, written as Base64 without line breaks. The key's
 * first eight UTF-8 bytes are the DES key. The one-argument forms use the app's default key;
 * decrypt undoes encrypt with the same key.
 */
public class CryptoUtils {
    private static final String DEFAULT_KEY = "YOUR_DES_ENCRYPT_KEY";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encrypt(String text) {
        return encrypt(text, DEFAULT_KEY);
    }

    public static String encrypt(String text, String key) {
        try {
            // PKCS5 padding fills to whole 8-byte blocks: 5 bytes of text become 8 bytes and 12
            // Base64 characters, and exactly 8 bytes become 16 bytes and 24 characters. A null
            // text throws NullPointerException.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String base64) {
        return decrypt(base64, DEFAULT_KEY);
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64 and IllegalStateException for
     * text that was not encrypted with this key.
     */
    public static String decrypt(String base64, String key) {
        try {
            // trim lets a value that carries a trailing newline or spaces still decode.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(base64.trim()));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String desEncrypt(String text) {
        return encrypt(text);
    }

    public static String DESAndBase64(String text) {
        return encrypt(text);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey);
        return cipher;
    }
}
