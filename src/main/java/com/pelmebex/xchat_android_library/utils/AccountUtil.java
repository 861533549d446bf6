/*
 * Every integer form funnels into toLong. toLong tries a boxed number first, then a long parse of
 * the trimmed text, then a double parse cut toward zero. The int forms narrow that long with a
 * cast. parseIntOrNull and parseDouble have their own parsing, and the format methods run through
 * parseDouble and formatDouble.
 */
package com.pelmebex.xchat_android_library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Lenient conversions of account ids, amounts and codes that arrive as strings or boxed numbers.
 * A null or unreadable value gives 0 (or null for the *OrNull forms) instead of throwing.
 */
public class AccountUtil {

    private static String text(Object value) {
        // Trims the text form. Null stays null, so callers can tell a missing value from a blank
        // one.
        return value == null ? null : String.valueOf(value).trim();
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            // A Number is converted directly, so a Double of 3.9 gives 3.
            return ((Number) value).longValue();
        }
        String s = text(value);
        if (s == null || s.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal or exponent text: "12.7" gives 12 and "1e3" gives 1000. A
                // value beyond the long range becomes Long.MAX_VALUE or Long.MIN_VALUE under
                // Java's cast rule.
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static long parseLong(Object value) {
        return toLong(value);
    }

    public static long stringToLong(Object value) {
        return toLong(value);
    }

    /**
     * An account (uid) as a number; 0 when it is not one.
     */
    public static long getUid(Object account) {
        return toLong(account);
    }

    public static long parseUid(Object account) {
        return toLong(account);
    }

    public static int toInt(Object value) {
        // A plain narrowing cast keeps the low 32 bits, so 4294967297 becomes 1.
        return (int) toLong(value);
    }

    public static int toInteger(Object value) {
        return toInt(value);
    }

    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static int parseInteger(Object value) {
        return toInt(value);
    }

    /**
     * The value as an int, or null when it is missing or not a whole number.
     */
    public static Integer parseIntOrNull(Object value) {
        if (value instanceof Number) {
            // A Number is narrowed by intValue, so a Double of 2.5 gives 2 here, while the text
            // "2.5" gives null.
            return ((Number) value).intValue();
        }
        String s = text(value);
        // Blank text is not caught here, but it fails parseInt and gives null.
        if (s == null) {
            return null;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer tryParseInt(Object value) {
        return parseIntOrNull(value);
    }

    public static double parseDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String s = text(value);
        if (s == null || s.isEmpty()) {
            return 0d;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static Double parseNumber(Object value) {
        // Boxed from parseDouble, so it is never null despite the Double return type.
        return parseDouble(value);
    }

    /**
     * Two decimals at most, trailing zeros dropped: 5.0 gives "5", 0.195 gives "0.2".
     */
    public static String formatDouble(double value) {
        // valueOf starts from the double's shortest decimal text, so 0.195 is rounded as written
        // rather than by its binary value.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(Object value) {
        // Missing or unreadable input formats as "0".
        return formatDouble(parseDouble(value));
    }

    public static int getLevelType(Object levelNum) {
        return toInt(levelNum);
    }
}
