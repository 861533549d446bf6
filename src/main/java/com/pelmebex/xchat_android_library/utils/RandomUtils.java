/*
 * Builds random strings from 62 ASCII letters and digits, drawing from one shared SecureRandom.
 */
package com.pelmebex.xchat_android_library.utils;

import java.security.SecureRandom;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * A string of the given length made of ASCII letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // Each position is drawn uniformly from the 62 characters; length 0 gives "", and a
        // negative length throws from the StringBuilder constructor.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
