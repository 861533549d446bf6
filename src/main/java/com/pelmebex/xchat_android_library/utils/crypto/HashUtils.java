/*
 * Computes MD5 digests of a string or a file and renders them through toHex; both paths get a new
 * MessageDigest from md5 per call, because that object holds state.
 */
package com.pelmebex.xchat_android_library.utils.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex: the hash behind request signs and file checks.
 */
public class HashUtils {

    /**
     * MD5 of the UTF-8 bytes of the text, 32 lower-case hex digits.
     */
    public static String digest(String text) {
        return toHex(md5().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * MD5 of a file's content, 32 lower-case hex digits.
     */
    public static String fileDigest(File file) throws IOException {
        MessageDigest md = md5();
        // Reads in 8 KB chunks, so a large file is never held in memory whole; try-with-resources
        // closes the stream on errors too, and an IOException reaches the caller.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        }
        return toHex(md.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF after the shift drops the sign bits of negative bytes: byte 0xAB
            // gives 'a' then 'b'; forDigit yields lower-case letters.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
