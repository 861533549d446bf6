// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.util.sys;

import java.util.Locale;

/** Count-down texts. */
public class TimeUtil {
    /** "dd天hh时mm分ss秒": two digits each, one separator after each pair. */
    public static String getElapseTimeForAnchorGrade(int seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d天%02d时%02d分%02d秒", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60);
    }

    /** Days and hours left of a membership, e.g. "3天5小时"; under an hour, minutes. */
    public static String getElapseTimeForVip(int seconds) {
        long s = Math.max(0, seconds);
        long days = s / 86400;
        long hours = s % 86400 / 3600;
        if (days > 0) return days + "天" + hours + "小时";
        if (hours > 0) return hours + "小时" + (s % 3600 / 60) + "分钟";
        return (s % 3600 / 60) + "分钟";
    }

    /** Milliseconds left as "hh:mm:ss" (hours may pass 24). */
    public static String getElapseTimeForNewUserCharge(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on; null for a negative time. */
    public static String secToTime(int seconds) {
        if (seconds < 0) return null;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
