/*
 * Static helpers in which null counts as empty and a failed parse returns a default instead of
 * throwing.
 */
package com.pelmebex.core.utils;

/**
 * Null-safe string checks and number parsing.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /**
     * Parses str as an int; null, blank or unparsable input gives defValue.
     */
    public static int toInt(String str, int defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. "4.2", "" and
            // "3000000000" (beyond int range) all throw NumberFormatException and return defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long toLong(String str) {
        return toLong(str, 0L);
    }

    public static long toLong(String str, long defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            // Same rules as toInt, but with long's range, so "3000000000" parses here.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
