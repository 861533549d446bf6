/*
 * Both methods use one regex covering Unicode control (Cc) and format (Cf) characters plus U+2028
 * and U+2029; format masks each match and replaceInvisibleChars deletes it.
 */
package com.pelmebex.moshen.utils;

/**
 * Makes user-entered names safe to show: control and invisible formatting characters (zero-width
 * and direction marks, line separators) are replaced or removed. A null name becomes "".
 */
public class NickFormatter {
    private static final String FILTER_REGEX = "[\\p{Cc}\\p{Cf}\\u2028\\u2029]";

    public static String getFilterRegex() {
        return FILTER_REGEX;
    }

    /**
     * Each filtered character becomes "?".
     */
    public static String format(String nick) {
        // Masking keeps the length: "a", a zero-width space, then "b" becomes "a?b".
        return nick == null ? "" : nick.replaceAll(FILTER_REGEX, "?");
    }

    /**
     * Filtered characters are dropped.
     */
    public static String replaceInvisibleChars(String nick) {
        return nick == null ? "" : nick.replaceAll(FILTER_REGEX, "");
    }
}
