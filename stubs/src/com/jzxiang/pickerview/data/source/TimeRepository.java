// Stand-in for jzxiang PickerView (com.jzxiang.pickerview): the range of each wheel, given the values of the
// wheels above it and the picker's minimum and maximum times.
package com.jzxiang.pickerview.data.source;

import com.jzxiang.pickerview.config.DefaultConfig;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.WheelCalendar;

import java.util.Calendar;

public class TimeRepository {
    private final PickerConfig mPickerConfig;
    private final WheelCalendar mCalendarMin;
    private final WheelCalendar mCalendarMax;
    private final boolean mIsMinNoRange;
    private final boolean mIsMaxNoRange;

    public TimeRepository(PickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
        mCalendarMin = pickerConfig.mMinCalendar;
        mCalendarMax = pickerConfig.mMaxCalendar;
        mIsMinNoRange = mCalendarMin.isNoValue();
        mIsMaxNoRange = mCalendarMax.isNoValue();
    }

    public int getMinYear() {
        return mIsMinNoRange ? DefaultConfig.MIN_YEAR : mCalendarMin.year;
    }

    public int getMaxYear() {
        return mIsMaxNoRange ? DefaultConfig.MAX_YEAR : mCalendarMax.year;
    }

    public int getMinMonth(int year) {
        return !mIsMinNoRange && isMinYear(year) ? mCalendarMin.month : DefaultConfig.MIN_MONTH;
    }

    public int getMaxMonth(int year) {
        return !mIsMaxNoRange && year == mCalendarMax.year ? mCalendarMax.month : DefaultConfig.MAX_MONTH;
    }

    public int getMinDay(int year, int month) {
        return !mIsMinNoRange && isMinMonth(year, month) ? mCalendarMin.day : DefaultConfig.MIN_DAY;
    }

    public int getMaxDay(int year, int month) {
        if (!mIsMaxNoRange && year == mCalendarMax.year && month == mCalendarMax.month) {
            return mCalendarMax.day;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getMinHour(int year, int month, int day) {
        return !mIsMinNoRange && isMinDay(year, month, day) ? mCalendarMin.hour : DefaultConfig.MIN_HOUR;
    }

    public int getMaxHour(int year, int month, int day) {
        return !mIsMaxNoRange && year == mCalendarMax.year && month == mCalendarMax.month
                && day == mCalendarMax.day ? mCalendarMax.hour : DefaultConfig.MAX_HOUR;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        return !mIsMinNoRange && isMinHour(year, month, day, hour) ? mCalendarMin.minute : DefaultConfig.MIN_MINUTE;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        return !mIsMaxNoRange && year == mCalendarMax.year && month == mCalendarMax.month
                && day == mCalendarMax.day && hour == mCalendarMax.hour ? mCalendarMax.minute : DefaultConfig.MAX_MINUTE;
    }

    public boolean isMinYear(int year) {
        return !mIsMinNoRange && year == mCalendarMin.year;
    }

    public boolean isMinMonth(int year, int month) {
        return isMinYear(year) && month == mCalendarMin.month;
    }

    public boolean isMinDay(int year, int month, int day) {
        return isMinMonth(year, month) && day == mCalendarMin.day;
    }

    public boolean isMinHour(int year, int month, int day, int hour) {
        return isMinDay(year, month, day) && hour == mCalendarMin.hour;
    }

    public WheelCalendar getDefaultCalendar() {
        return mPickerConfig.mCurrentCalendar;
    }
}
