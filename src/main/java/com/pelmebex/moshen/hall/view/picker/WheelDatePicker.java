/*
 * Drives up to five linked WheelViews for year, month, day, hour and minute, whose allowed ranges
 * come from a TimeRepository built on the PickerConfig. Each getter turns a wheel index back into
 * a value by adding the minimum allowed for the values above it, so getMinute calls getHour,
 * getDay, getMonth and getYear in turn. Construction binds the views, hides wheels by picker type,
 * then fills the wheels from year down, since each lower wheel's range depends on those above.
 * Scrolling a wheel rebuilds the adapters below it and notifies the owner's OnChangeListener.
 */
package com.pelmebex.moshen.hall.view.picker;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.data.source.TimeRepository;
import com.jzxiang.pickerview.wheel.WheelView;
import com.jzxiang.pickerview.wheel.OnWheelChangedListener;
import com.pelmebex.moshen.R;

import java.util.Calendar;

public class WheelDatePicker {
    WheelView hourWheel;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView minuteWheel;

    /**
     * Supplies the min and max for each level given the values above it, plus the default calendar
     * that sets the opening positions.
     */
    TimeRepository dataSource;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    Context context;
    private OnChangeListener changeListener;
    NumericWheelAdapter yearAdapter;
    NumericWheelAdapter monthAdapter;
    NumericWheelAdapter dayAdapter;
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;
    com.jzxiang.pickerview.config.PickerConfig config;
    /**
     * The year wheel also carries the month, day and hour listeners. One year change therefore
     * rebuilds the month, day, hour and minute adapters and fires onChange up to four times.
     */
    OnWheelChangedListener yearChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedYear = newValue;
            refreshMonthAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };
    OnWheelChangedListener monthChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedMonth = newValue;
            refreshDayAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };
    OnWheelChangedListener dayChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedDay = newValue;
            refreshHourAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };
    /**
     * Rebuilds only the minute range; the hour itself is read back from the wheel whenever it is
     * needed.
     */
    OnWheelChangedListener hourChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            refreshMinuteAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };

    public WheelDatePicker(View dialogView, com.jzxiang.pickerview.config.PickerConfig config) {
        this.config = config;
        this.dataSource = new TimeRepository(config);
        this.context = dialogView.getContext();
        init(dialogView);
    }

    /**
     * Value = index + minimum day for the current year and month. Example: with a minimum of 1,
     * index 14 is day 15. The minimum can vary with year and month, so the same index can mean
     * different days.
     */
    public int getDay() {
        int year = getYear();
        int month = getMonth();
        return dayWheel.getCurrentItem() + dataSource.getMinDay(year, month);
    }

    public int getHour() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        return hourWheel.getCurrentItem() + dataSource.getMinHour(year, month, day);
    }

    public int getMinute() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        return minuteWheel.getCurrentItem() + dataSource.getMinMinute(year, month, day, hour);
    }

    public int getMonth() {
        int year = getYear();
        return monthWheel.getCurrentItem() + dataSource.getMinMonth(year);
    }

    public int getYear() {
        return yearWheel.getCurrentItem() + dataSource.getMinYear();
    }

    /**
     * The adapter is rebuilt first so the index lands in the new range. Example: a default day 15
     * with a minimum of 1 selects index 14.
     */
    void initDayWheel() {
        refreshDayAdapter();
        int year = getYear();
        int month = getMonth();
        int day = dataSource.getMinDay(year, month);
        dayWheel.setCurrentItem(dataSource.getDefaultCalendar().day - day);
        dayWheel.setCyclic(config.cyclic);
    }

    void initHourWheel() {
        refreshHourAdapter();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = dataSource.getMinHour(year, month, day);
        hourWheel.setCurrentItem(dataSource.getDefaultCalendar().hour - hour);
        hourWheel.setCyclic(config.cyclic);
    }

    void initMinuteWheel() {
        refreshMinuteAdapter();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        int minute = dataSource.getMinMinute(year, month, day, hour);
        minuteWheel.setCurrentItem(dataSource.getDefaultCalendar().minute - minute);
        minuteWheel.setCyclic(config.cyclic);
    }

    void initMonthWheel() {
        refreshMonthAdapter();
        int year = getYear();
        int month = dataSource.getMinMonth(year);
        monthWheel.setCurrentItem(dataSource.getDefaultCalendar().month - month);
        monthWheel.setCyclic(config.cyclic);
    }

    /**
     * Types not named in the switch keep all five wheels visible.
     */
    void bindViews(View view) {
        yearWheel = view.findViewById(R.id.year);
        monthWheel = view.findViewById(R.id.month);
        dayWheel = view.findViewById(R.id.day);
        hourWheel = view.findViewById(R.id.hour);
        minuteWheel = view.findViewById(R.id.minute);

        // Hide the wheels that the picker type does not use
        switch (config.mType) {
            case YEAR_MONTH_DAY:
                com.jzxiang.pickerview.utils.Utils.hideViews(hourWheel, minuteWheel);
                break;
            case YEAR_MONTH:
                com.jzxiang.pickerview.utils.Utils.hideViews(dayWheel, hourWheel, minuteWheel);
                break;
            case MONTH_DAY_HOUR_MIN:
                com.jzxiang.pickerview.utils.Utils.hideViews(yearWheel);
                break;
            case HOURS_MINS:
                com.jzxiang.pickerview.utils.Utils.hideViews(yearWheel, monthWheel, dayWheel);
                break;
            case YEAR:
                com.jzxiang.pickerview.utils.Utils.hideViews(monthWheel, dayWheel, hourWheel, minuteWheel);
                break;
        }

        // Each wheel gets its own listener plus those of every finer wheel, added coarse to fine.
        // The minute wheel gets none, so minute scrolls do not notify the owner.
        yearWheel.addChangingListener(yearChangeListener);
        yearWheel.addChangingListener(monthChangeListener);
        yearWheel.addChangingListener(dayChangeListener);
        yearWheel.addChangingListener(hourChangeListener);
        monthWheel.addChangingListener(monthChangeListener);
        monthWheel.addChangingListener(dayChangeListener);
        monthWheel.addChangingListener(hourChangeListener);
        dayWheel.addChangingListener(dayChangeListener);
        dayWheel.addChangingListener(hourChangeListener);
        hourWheel.addChangingListener(hourChangeListener);
    }

    /**
     * There is no visibility check here, so the year wheel always gets an adapter; every other
     * getter relies on getYear. The index is default year minus minimum year, so a default three
     * years above the minimum selects index 3.
     */
    void setupYearWheel() {
        int min = dataSource.getMinYear();
        int max = dataSource.getMaxYear();
        yearAdapter = new NumericWheelAdapter(context, min, max, "%02d", config.mYear);
        yearAdapter.setConfig(config);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(dataSource.getDefaultCalendar().year - min);
    }

    /**
     * The year must be set first, then each finer wheel, because every init reads the getters of
     * the wheels above it.
     */
    public void init(View dialogView) {
        bindViews(dialogView);
        setupYearWheel();
        initMonthWheel();
        initDayWheel();
        initHourWheel();
        initMinuteWheel();
    }

    public void setChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Skipped when the picker type hides days. On the minimum month the wheel jumps to its first
     * item. Otherwise an index past the new end is clamped. Example: day 31 sits at index 30 with
     * a minimum of 1; moving to a month with days 1..30 gives 30 items, so the index becomes 29,
     * day 30.
     */
    void refreshDayAdapter() {
        if (dayWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int month = getMonth();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, month);
        int maxDays = dataSource.getMaxDay(year, month);
        int min = dataSource.getMinDay(year, month);
        dayAdapter = new NumericWheelAdapter(context, min, maxDays, "%02d", config.mDay);
        dayAdapter.setConfig(config);
        dayWheel.setViewAdapter(dayAdapter);
        if (dataSource.isMinMonth(year, month)) {
            dayWheel.setCurrentItem(0, true);
        }
        int itemCount = dayAdapter.getItemsCount();
        if (dayWheel.getCurrentItem() >= itemCount) {
            dayWheel.setCurrentItem(itemCount - 1, true);
        }
    }

    /**
     * On the minimum day the wheel resets to its first hour. Unlike the day wheel, the index is
     * not clamped to the new item count.
     */
    void refreshHourAdapter() {
        if (hourWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int min = dataSource.getMinHour(year, month, day);
        int max = dataSource.getMaxHour(year, month, day);
        hourAdapter = new NumericWheelAdapter(context, min, max, "%02d", config.mHour);
        hourAdapter.setConfig(config);
        hourWheel.setViewAdapter(hourAdapter);
        if (dataSource.isMinDay(year, month, day)) {
            hourWheel.setCurrentItem(0, false);
        }
    }

    /**
     * Same pattern one level down: on the minimum hour the wheel resets to its first minute.
     */
    void refreshMinuteAdapter() {
        if (minuteWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        int min = dataSource.getMinMinute(year, month, day, hour);
        int max = dataSource.getMaxMinute(year, month, day, hour);
        minuteAdapter = new NumericWheelAdapter(context, min, max, "%02d", config.mMinute);
        minuteAdapter.setConfig(config);
        minuteWheel.setViewAdapter(minuteAdapter);
        if (dataSource.isMinHour(year, month, day, hour)) {
            minuteWheel.setCurrentItem(0, false);
        }
    }

    /**
     * On the minimum year the wheel resets to its first allowed month. The day, hour and minute
     * wheels are refreshed by their own listeners afterwards.
     */
    void refreshMonthAdapter() {
        if (monthWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int min = dataSource.getMinMonth(year);
        int max = dataSource.getMaxMonth(year);
        monthAdapter = new NumericWheelAdapter(context, min, max, "%02d", config.mMonth);
        monthAdapter.setConfig(config);
        monthWheel.setViewAdapter(monthAdapter);
        if (dataSource.isMinYear(year)) {
            monthWheel.setCurrentItem(0, false);
        }
    }

    /**
     * Carries no values; the owner reads the getters inside onChange.
     */
    public interface OnChangeListener {
        void onChange();
    }
}
