/*
 * Locale.US fixes commas as separators whatever the device locale; negative values keep their
 * sign, as in "-1,000".
 */
package com.pelmebex.moshen.utils;

import java.util.Locale;

/**
 * Numbers for rolling counters: digits grouped by thousands with commas ("1,234,567").
 */
public class TextFormatter {

    public static String formatNumber(long value) {
        return String.format(Locale.US, "%,d", value);
    }
}
