/*
 * Maps a date's month and day to a name in CONSTELLATIONS by comparing the day with that month's
 * cutoff in START_DAYS.
 */
package com.pelmebex.core.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The star sign (constellation) of a birth date.
 */
public class StarUtils {

    private static final String[] CONSTELLATIONS = {
            "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
    };
    /**
     * Day of each month on which the next sign begins (index 0 is January).
     */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * The sign's name, or null when there is no date.
     */
    public static String getConstellation(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Before the cutoff the sign is the one at the month's index, from the cutoff on the next
        // one. For 25 March, month is 2 and 25 ≥ 21, so index 3. For 25 December the result is
        // index 12, which repeats index 0.
        return day < START_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }
}
