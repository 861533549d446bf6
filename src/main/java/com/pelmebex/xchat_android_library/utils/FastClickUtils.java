/*
 * Throttles taps with one timestamp shared by every caller in the process, so a tap on one button
 * also blocks a tap on another within the interval.
 */
package com.pelmebex.xchat_android_library.utils;

import android.os.SystemClock;

public class FastClickUtils {
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than intervalMs ago; otherwise the click is
     * accepted and its time remembered.
     */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        // 0 means no click has been accepted yet; a rejected tap leaves the time unchanged, so the
        // interval is always measured from the last accepted one.
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
