/*
 * Formats and parses times for display in the device's default time zone and locale. Every date
 * path ends in format, which builds a new SimpleDateFormat per call because that class keeps
 * mutable state and cannot be shared across threads. Day comparisons go through isSameDay on two
 * Calendars, while durations are formatted by hand in whole seconds with negative values clamped
 * to zero.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * MINUTE and HOUR size the relative texts of formatDynamicTime.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern.
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDefault(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Like format, except for the pattern "min:sec": the value is then a duration in
     * milliseconds shown as minutes and seconds, two digits each ("01:05").
     */
    public static String formatTime(long millis, String pattern) {
        if ("min:sec".equals(pattern)) {
            // Example: 65,000 ms is 65 s, shown as "01:05"; minutes are not wrapped at 60, so one
            // hour shows as "60:00".
            long seconds = Math.max(0, millis / 1000);
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        // the app's own words for the fields (e.g. "year.mon.day  hour:min") as date-pattern letters
        return format(millis, pattern.replace("year", "yyyy").replace("mon", "MM").replace("day", "dd")
                .replace("hour", "HH").replace("min", "mm").replace("sec", "ss"));
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" for this year, "yyyy-MM-dd HH:mm" before.
     */
    public static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Only the calendar day and year decide the form, so a time from yesterday, when yesterday
        // was in the previous year, gets the full-date form.
        if (isSameDay(now, then)) {
            return format(millis, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Date and, when withTime, the time of day; withSeconds adds seconds to the time.
     */
    public static String formatTime(Context context, long millis, boolean withTime, boolean withSeconds) {
        String pattern = "yyyy-MM-dd";
        if (withTime) {
            pattern += withSeconds ? " HH:mm:ss" : " HH:mm";
        }
        return format(millis, pattern);
    }

    /**
     * A duration in milliseconds as "mm:ss", or "HH:mm:ss" when withHours.
     */
    public static String formatDuration(long millis, boolean withHours) {
        long seconds = Math.max(0, millis / 1000);
        if (withHours) {
            // Example: 3,725,000 ms is 3725 s, shown as "01:02:05"; without hours the same value
            // shows as "62:05", since minutes are not wrapped.
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "刚刚" under a minute, then minutes and hours ago, "昨天 HH:mm", then the date.
     */
    public static String formatDynamicTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        // A time in the future gives a negative diff and so also gets the under-a-minute text.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Whole minutes are truncated: 119 s ago shows as 1 minute, and hours below are
            // truncated the same way.
            return diff / MINUTE + "分钟前";
        }
        // Reached only at an hour or more, so something 30 minutes ago, just before midnight,
        // still shows minutes rather than the yesterday text.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (isSameDay(now, then)) {
            return diff / HOUR + "小时前";
        }
        // Calendar.add carries into the year, so on the first day of a year the check compares
        // against the last day of the previous year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(now, then)) {
            return "昨天 " + format(millis, "HH:mm");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Parses a date with the pattern to epoch milliseconds; 0 when it does not match.
     */
    public static long parse(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            // DateFormat.parse(String) reads from the start of the text and may leave trailing
            // text unread; a null date throws NullPointerException, caught with the same 0, which
            // cannot be told apart from a parsed epoch instant.
            return d == null ? 0L : d.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /**
     * The first day, "yyyy-MM-dd", of a month given as "yyyy-MM".
     */
    public static String getFirstDayOfMonth(String yearMonth) {
        Calendar c = monthOf(yearMonth);
        // Parsing "yyyy-MM" already lands on day 1 at midnight; an unparsable input gives 0, and
        // thus the month holding epoch millisecond 0 in the local zone.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * The last day, "yyyy-MM-dd", of a month given as "yyyy-MM".
     */
    public static String getLastDayOfMonth(String yearMonth) {
        Calendar c = monthOf(yearMonth);
        // getActualMaximum follows the month's real length, e.g. 29 for February of a leap year or
        // 30 for April.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    private static Calendar monthOf(String yearMonth) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(parse(yearMonth, "yyyy-MM"));
        return c;
    }

    /**
     * Whether the time of day now, as HHmm (e.g. 930 for 09:30), is within start..end inclusive.
     * A range whose end is before its start runs over midnight.
     */
    public static boolean isCurrentTimeInRange(int start, int end) {
        Calendar now = Calendar.getInstance();
        // Example: 09:30 becomes 930 and 23:05 becomes 2305, so start and end must use the same
        // HHmm form.
        int current = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        if (start <= end) {
            return current >= start && current <= end;
        }
        // Example over midnight, with start 2200 and end 600: 2330 and 0300 are inside, 1200 is
        // not. When start equals end, the branch above matches just that one minute.
        return current >= start || current <= end;
    }

    public static boolean isNotToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return !isSameDay(Calendar.getInstance(), then);
    }

    /**
     * A time stamp expires when its day is over: true for any day before today.
     */
    public static boolean isExpired(long millis) {
        // The second test keeps future days out: a time tomorrow is not today but is not expired.
        return isNotToday(millis) && millis < System.currentTimeMillis();
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Both fields are needed, because day-of-year alone would match the same day in another
        // year.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Indexed by Calendar.MONTH (January is 0): from this day of the month on, the sign is the
     * next entry in CONSTELLATIONS.
     */
    private static final int[] CONSTELLATION_EDGE_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries, the first repeated at the end, so December (month 11) past its edge day
     * reads index 12 without going out of range.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * The western zodiac sign of a birthday in epoch milliseconds.
     */
    public static String getConstellation(long birthMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(birthMillis);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Example: month 0, day 15 is below 20 and gives index 0; day 20 gives index 1.
        return day < CONSTELLATION_EDGE_DAY[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }
}
