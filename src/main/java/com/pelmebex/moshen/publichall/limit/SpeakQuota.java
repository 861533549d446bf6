/*
 * Limits speaking in the public chat hall to ten times per local calendar day, using two
 * SharedPreferences entries: the time of the last speech and the count for that day. canSpeak only
 * reads them; recordSpeak must be called after each speech to advance them.
 */
package com.pelmebex.moshen.publichall.limit;

import com.pelmebex.core.utils.SharedPreferenceUtils;

import java.util.Calendar;

/**
 * 公聊大厅发言配额
 */
public class SpeakQuota {
    /**
     * True when no speech is recorded today or fewer than ten are; with a stored count of 9 it
     * returns true, with 10 it returns false.
     */
    public static boolean canSpeak() {
        long lastSpeakTime = (long)SharedPreferenceUtils.get("last_say_time",-1L);
        boolean isSameDay = isSameDay(lastSpeakTime, System.currentTimeMillis());

        if (!isSameDay) {
            return true;
        }

        int hasRemainCount = (int)SharedPreferenceUtils.get("has_remain_count",0);
        if (hasRemainCount >= 10) {
            return false;
        }

        return true;
    }

    /**
     * 是否是同一天
     * @param oldValue 之前的时间戳
     * @param newValue 当前的时间戳
     */
    private static boolean isSameDay(long oldValue,long newValue) {
        // The -1 default stored before any speech lands here, so a first speech never counts as
        // the same day.
        if (oldValue <= 0 || newValue <= 0) {
            return false;
        }

        Calendar oldDay = Calendar.getInstance();
        oldDay.setTimeInMillis(oldValue);

        Calendar newDay = Calendar.getInstance();
        newDay.setTimeInMillis(newValue);

        // Compares year, month and day in the device's time zone, so the quota resets at local
        // midnight.
        return oldDay.get(Calendar.YEAR) == newDay.get(Calendar.YEAR) && oldDay.get(Calendar.MONTH) == newDay.get(Calendar.MONTH) && oldDay.get(Calendar.DAY_OF_MONTH) == newDay.get(Calendar.DAY_OF_MONTH);
    }

    public static void recordSpeak() {
        long lastSpeakTime = (long)SharedPreferenceUtils.get("last_say_time",-1L);
        int hasRemainCount = (int)SharedPreferenceUtils.get("has_remain_count",0);

        long curTime = System.currentTimeMillis();

        boolean isSameDay = isSameDay(lastSpeakTime,curTime);

        //只存储每天的发言次数
        int newRemainCount = isSameDay ? hasRemainCount + 1:1;

        SharedPreferenceUtils.put("last_say_time",curTime);
        SharedPreferenceUtils.put("has_remain_count",newRemainCount);
    }
}
