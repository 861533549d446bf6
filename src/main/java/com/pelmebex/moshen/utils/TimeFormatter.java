/*
 * Both methods pass the timestamp unchanged to TimeUtils.formatDynamicTime, so they always return
 * the same text for the same input.
 */
package com.pelmebex.moshen.utils;

import com.pelmebex.xchat_android_library.utils.TimeUtils;

/**
 * Publish times of dynamics and comments, relative to now ("刚刚", minutes and hours ago,
 * yesterday, then the date).
 */
public class TimeFormatter {

    public static String format(long publishTime) {
        return TimeUtils.formatDynamicTime(publishTime);
    }

    public static String formatRelativeTime(long time) {
        return TimeUtils.formatDynamicTime(time);
    }
}
