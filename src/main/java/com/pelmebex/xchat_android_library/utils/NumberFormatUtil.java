/*
 * Turns numbers into display text: integers print as they are, while floats and doubles are
 * rounded half-up to two places.
 */
package com.pelmebex.xchat_android_library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts for display: whole numbers without decimals, others with at most two.
 */
public class NumberFormatUtil {

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static String format(long value) {
        return String.valueOf(value);
    }

    public static String format(float value) {
        return format((double) value);
    }

    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // Example: 3.456 gives 3.46, 2.50 gives 2.5, 2.0 gives 2; toPlainString keeps 100 as "100"
        // where stripTrailingZeros alone would give 1E+2. NaN and infinities are caught above
        // because BigDecimal cannot hold them.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(long value) {
        return format(value);
    }

    public static String formatNumber(double value) {
        return format(value);
    }
}
