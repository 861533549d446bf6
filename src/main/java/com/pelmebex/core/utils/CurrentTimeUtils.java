/*
 * Keeps a local-minus-server clock offset so callers can read server-aligned time. The offset is 0
 * until initTime gets a non-zero value.
 */
package com.pelmebex.core.utils;

public class CurrentTimeUtils {

    private static long offsetTime;

    /**
     * 获取当前服务器时间
     */
    public static long getCurrentTime() {
        // For example, local 10000 and server 9000 give an offset of 1000, so a later local 12000
        // returns 11000.
        return System.currentTimeMillis() - offsetTime;
    }

    public static void initTime(long serviceTime) {

        if (serviceTime == 0) return;

        offsetTime = System.currentTimeMillis() - serviceTime;
    }
}
