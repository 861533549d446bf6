/*
 * One blank-text check on the text's string form.
 */
package com.pelmebex.core.utils;

/**
 * Text checks for values that come from the server.
 */
public class TextUtils {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isEmptyText(CharSequence text) {
        // trim drops every char up to U+0020, control characters included.
        return text == null || text.toString().trim().length() == 0;
    }
}
