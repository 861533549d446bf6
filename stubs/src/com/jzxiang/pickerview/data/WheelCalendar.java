// Stand-in for jzxiang PickerView (com.jzxiang.pickerview): a moment split into the wheels' fields
// (month counted from 1); a zero time means "no value".
package com.jzxiang.pickerview.data;

import java.util.Calendar;

public class WheelCalendar {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    private boolean noValue;

    public WheelCalendar(long millis) {
        initData(millis);
    }

    private void initData(long millis) {
        if (millis == 0) {
            noValue = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoValue() {
        return noValue;
    }
}
