/*
 * Emptiness tests for any CharSequence that accept null; a string of spaces is not empty.
 */
package com.pelmebex.xchat_android_library.utils;

public class StringUtils {
    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
