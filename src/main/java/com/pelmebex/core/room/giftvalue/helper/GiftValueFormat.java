/*
 * Formats a charm value for display: plain below 1,000,000, truncated 万 units below 100,000,000
 * (1,234,567 gives 123万), otherwise 9999万+.
 */
package com.pelmebex.core.room.giftvalue.helper;

/**
 * 魅力值格式化
 */
public class GiftValueFormat {

    public static String longToString(long value) {
        if (value < 1000000) {
            return String.valueOf(value);
        } else if (value >= 100000000) {
            return "9999万+";
        } else {
            value = value / 10000;
            return value + "万";
        }
    }
}
