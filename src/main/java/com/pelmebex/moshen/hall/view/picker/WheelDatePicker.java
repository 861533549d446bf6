package com.pelmebex.moshen.hall.view.picker;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.c.c_2;
import com.jzxiang.pickerview.data.b.a_2;
import com.jzxiang.pickerview.wheel.WheelView;
import com.jzxiang.pickerview.wheel.b_2;
import com.pelmebex.moshen.R;

import java.util.Calendar;

/**
 * Five linked wheels, from year down to minute. A wheel's range depends on the values of the
 * wheels above it, so changing one wheel rebuilds the adapters below it.
 */
public class WheelDatePicker {
    WheelView hourWheel;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView minuteWheel;

    a_2 dataSource;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    Context context;
    private OnChangeListener changeListener;
    c_2 yearAdapter;
    c_2 monthAdapter;
    c_2 dayAdapter;
    c_2 hourAdapter;
    c_2 minuteAdapter;
    com.jzxiang.pickerview.d.b_2 config;
    /**
     * Each listener rebuilds only the level directly below its own. The wiring in bindViews chains
     * them downward.
     */
    b_2 yearChangeListener = new b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            selectedYear = newValue;
            refreshMonthAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };
    b_2 monthChangeListener = new b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            selectedMonth = newValue;
            refreshDayAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };
    b_2 dayChangeListener = new b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            selectedDay = newValue;
            refreshHourAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };
    /**
     * Minutes are rebuilt because their range depends on the hour.
     */
    b_2 hourChangeListener = new b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            refreshMinuteAdapter();
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    };

    public WheelDatePicker(View dialogView, com.jzxiang.pickerview.d.b_2 config) {
        this.config = config;
        this.dataSource = new a_2(config);
        this.context = dialogView.getContext();
        init(dialogView);
    }

    /**
     * Wheels hold positions, not values. A value is the position plus an offset that depends on
     * the wheels above, so each getter reads the upper wheels first.
     */
    public int getDay() {
        int year = getYear();
        int month = getMonth();
        return dayWheel.getCurrentItem() + dataSource.g(year, month);
    }

    public int getHour() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        return hourWheel.getCurrentItem() + dataSource.h(year, month, day);
    }

    public int getMinute() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        return minuteWheel.getCurrentItem() + dataSource.i(year, month, day, hour);
    }

    public int getMonth() {
        int year = getYear();
        return monthWheel.getCurrentItem() + dataSource.j(year);
    }

    public int getYear() {
        return yearWheel.getCurrentItem() + dataSource.k();
    }

    void initDayWheel() {
        refreshDayAdapter();
        int year = getYear();
        int month = getMonth();
        int day = dataSource.g(year, month);
        // This is the inverse of getDay(): the value minus the same offset that getDay() adds
        // gives the position.
        dayWheel.setCurrentItem(dataSource.a().c - day);
        dayWheel.setCyclic(config.j);
    }

    void initHourWheel() {
        refreshHourAdapter();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = dataSource.h(year, month, day);
        hourWheel.setCurrentItem(dataSource.a().d - hour);
        hourWheel.setCyclic(config.j);
    }

    void initMinuteWheel() {
        refreshMinuteAdapter();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        int minute = dataSource.i(year, month, day, hour);
        minuteWheel.setCurrentItem(dataSource.a().e - minute);
        minuteWheel.setCyclic(config.j);
    }

    void initMonthWheel() {
        refreshMonthAdapter();
        int year = getYear();
        int month = dataSource.j(year);
        monthWheel.setCurrentItem(dataSource.a().b - month);
        monthWheel.setCyclic(config.j);
    }

    /**
     * Hides unused wheels before any adapter is built, since the refresh methods skip GONE wheels.
     * Types not listed in the switch keep all five wheels visible.
     */
    void bindViews(View view) {
        yearWheel = view.findViewById(R.id.year);
        monthWheel = view.findViewById(R.id.month);
        dayWheel = view.findViewById(R.id.day);
        hourWheel = view.findViewById(R.id.hour);
        minuteWheel = view.findViewById(R.id.minute);

        // Hide the wheels that the picker type does not use
        switch (config.a) {
            case YEAR_MONTH_DAY:
                com.jzxiang.pickerview.f.a_2.a(hourWheel, minuteWheel);
                break;
            case YEAR_MONTH:
                com.jzxiang.pickerview.f.a_2.a(dayWheel, hourWheel, minuteWheel);
                break;
            case MONTH_DAY_HOUR_MIN:
                com.jzxiang.pickerview.f.a_2.a(yearWheel);
                break;
            case HOURS_MINS:
                com.jzxiang.pickerview.f.a_2.a(yearWheel, monthWheel, dayWheel);
                break;
            case YEAR:
                com.jzxiang.pickerview.f.a_2.a(monthWheel, dayWheel, hourWheel, minuteWheel);
                break;
        }

        // A wheel fires its own listener and every lower one, top down, so each adapter is rebuilt
        // after the ones above it. For example, a year change refreshes month, day, hour and
        // minute in that order.
        yearWheel.g(yearChangeListener);
        yearWheel.g(monthChangeListener);
        yearWheel.g(dayChangeListener);
        yearWheel.g(hourChangeListener);
        monthWheel.g(monthChangeListener);
        monthWheel.g(dayChangeListener);
        monthWheel.g(hourChangeListener);
        dayWheel.g(dayChangeListener);
        dayWheel.g(hourChangeListener);
        hourWheel.g(hourChangeListener);
    }

    /**
     * Year is the top wheel and depends on no other, so it is set up first.
     */
    void setupYearWheel() {
        int min = dataSource.k();
        int max = dataSource.f();
        yearAdapter = new c_2(context, min, max, "%02d", config.k);
        yearAdapter.j(config);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(dataSource.a().a - min);
    }

    /**
     * Order matters: wheels are hidden first, then each wheel is built after the wheels its range
     * depends on.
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
     * Returns early for a hidden wheel, so in YEAR_MONTH and YEAR modes no day adapter is ever
     * built.
     */
    void refreshDayAdapter() {
        if (dayWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int month = getMonth();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, month);
        int maxDays = dataSource.b(year, month);
        int min = dataSource.g(year, month);
        dayAdapter = new c_2(context, min, maxDays, "%02d", config.m);
        dayAdapter.j(config);
        dayWheel.setViewAdapter(dayAdapter);
        if (dataSource.n(year, month)) {
            dayWheel.D(0, true);
        }
        // Keeps the position inside the new adapter. With 30 items, for example, a position of 30
        // moves to 29.
        int itemCount = dayAdapter.b();
        if (dayWheel.getCurrentItem() >= itemCount) {
            dayWheel.D(itemCount - 1, true);
        }
    }

    void refreshHourAdapter() {
        if (hourWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int min = dataSource.h(year, month, day);
        int max = dataSource.c(year, month, day);
        hourAdapter = new c_2(context, min, max, "%02d", config.n);
        hourAdapter.j(config);
        hourWheel.setViewAdapter(hourAdapter);
        if (dataSource.l(year, month, day)) {
            hourWheel.D(0, false);
        }
    }

    void refreshMinuteAdapter() {
        if (minuteWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        int min = dataSource.i(year, month, day, hour);
        int max = dataSource.d(year, month, day, hour);
        minuteAdapter = new c_2(context, min, max, "%02d", config.o);
        minuteAdapter.j(config);
        minuteWheel.setViewAdapter(minuteAdapter);
        if (dataSource.m(year, month, day, hour)) {
            minuteWheel.D(0, false);
        }
    }

    void refreshMonthAdapter() {
        if (monthWheel.getVisibility() == View.GONE) return;
        int year = getYear();
        int min = dataSource.j(year);
        int max = dataSource.e(year);
        monthAdapter = new c_2(context, min, max, "%02d", config.l);
        monthAdapter.j(config);
        monthWheel.setViewAdapter(monthAdapter);
        if (dataSource.o(year)) {
            monthWheel.D(0, false);
        }
    }

    /**
     * Fires after every wheel change, once the adapters below the changed wheel have been
     * refreshed.
     */
    public interface OnChangeListener {
        void onChange();
    }
}
