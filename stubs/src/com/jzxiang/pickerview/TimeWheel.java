// Stand-in for jzxiang PickerView (com.jzxiang.pickerview): the five linked wheels of the time picker; a wheel's
// range follows the values of the wheels above it.
package com.jzxiang.pickerview;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.data.source.TimeRepository;
import com.jzxiang.pickerview.utils.Utils;
import com.jzxiang.pickerview.wheel.OnWheelChangedListener;
import com.jzxiang.pickerview.wheel.WheelView;

public class TimeWheel {
    private final Context context;
    private final PickerConfig config;
    private final TimeRepository repository;
    final WheelView year;
    final WheelView month;
    final WheelView day;
    final WheelView hour;
    final WheelView minute;

    public TimeWheel(Context context, PickerConfig config, WheelView year, WheelView month, WheelView day,
                     WheelView hour, WheelView minute) {
        this.context = context;
        this.config = config;
        this.repository = new TimeRepository(config);
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        hideUnused();
        OnWheelChangedListener yearListener = (w, o, n) -> updateMonths();
        OnWheelChangedListener monthListener = (w, o, n) -> updateDays();
        OnWheelChangedListener dayListener = (w, o, n) -> updateHours();
        OnWheelChangedListener hourListener = (w, o, n) -> updateMinutes();
        year.addChangingListener(yearListener);
        month.addChangingListener(monthListener);
        day.addChangingListener(dayListener);
        hour.addChangingListener(hourListener);
        initWheels();
    }

    private void hideUnused() {
        switch (config.mType) {
            case YEAR_MONTH_DAY:
                Utils.hideViews(hour, minute);
                break;
            case YEAR_MONTH:
                Utils.hideViews(day, hour, minute);
                break;
            case MONTH_DAY_HOUR_MIN:
                Utils.hideViews(year);
                break;
            case HOURS_MINS:
                Utils.hideViews(year, month, day);
                break;
            case YEAR:
                Utils.hideViews(month, day, hour, minute);
                break;
            default:
                break;
        }
    }

    private NumericWheelAdapter adapter(int min, int max, String unit) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, min, max, "%02d", unit);
        adapter.setConfig(config);
        return adapter;
    }

    private void initWheels() {
        WheelCalendar current = repository.getDefaultCalendar();
        int minYear = repository.getMinYear();
        year.setConfig(config);
        year.setViewAdapter(adapter(minYear, repository.getMaxYear(), config.mYear));
        year.setCurrentItem(current.year - minYear);
        updateMonths();
        month.setCurrentItem(current.month - repository.getMinMonth(getCurrentYear()));
        updateDays();
        day.setCurrentItem(current.day - repository.getMinDay(getCurrentYear(), getCurrentMonth()));
        updateHours();
        hour.setCurrentItem(current.hour
                - repository.getMinHour(getCurrentYear(), getCurrentMonth(), getCurrentDay()));
        updateMinutes();
        minute.setCurrentItem(current.minute - repository.getMinMinute(getCurrentYear(), getCurrentMonth(),
                getCurrentDay(), getCurrentHour()));
        for (WheelView wheel : new WheelView[]{month, day, hour, minute}) {
            wheel.setConfig(config);
            wheel.setCyclic(config.cyclic);
        }
    }

    private void updateMonths() {
        if (month.getVisibility() == View.GONE) {
            return;
        }
        int y = getCurrentYear();
        month.setViewAdapter(adapter(repository.getMinMonth(y), repository.getMaxMonth(y), config.mMonth));
        updateDays();
    }

    private void updateDays() {
        if (day.getVisibility() == View.GONE) {
            return;
        }
        int y = getCurrentYear();
        int m = getCurrentMonth();
        day.setViewAdapter(adapter(repository.getMinDay(y, m), repository.getMaxDay(y, m), config.mDay));
        updateHours();
    }

    private void updateHours() {
        if (hour.getVisibility() == View.GONE) {
            return;
        }
        int y = getCurrentYear();
        int m = getCurrentMonth();
        int d = getCurrentDay();
        hour.setViewAdapter(adapter(repository.getMinHour(y, m, d), repository.getMaxHour(y, m, d), config.mHour));
        updateMinutes();
    }

    private void updateMinutes() {
        if (minute.getVisibility() == View.GONE) {
            return;
        }
        int y = getCurrentYear();
        int m = getCurrentMonth();
        int d = getCurrentDay();
        int h = getCurrentHour();
        minute.setViewAdapter(adapter(repository.getMinMinute(y, m, d, h), repository.getMaxMinute(y, m, d, h),
                config.mMinute));
    }

    public int getCurrentYear() {
        return year.getCurrentItem() + repository.getMinYear();
    }

    public int getCurrentMonth() {
        return month.getCurrentItem() + repository.getMinMonth(getCurrentYear());
    }

    public int getCurrentDay() {
        return day.getCurrentItem() + repository.getMinDay(getCurrentYear(), getCurrentMonth());
    }

    public int getCurrentHour() {
        return hour.getCurrentItem() + repository.getMinHour(getCurrentYear(), getCurrentMonth(), getCurrentDay());
    }

    public int getCurrentMinute() {
        return minute.getCurrentItem() + repository.getMinMinute(getCurrentYear(), getCurrentMonth(),
                getCurrentDay(), getCurrentHour());
    }
}
