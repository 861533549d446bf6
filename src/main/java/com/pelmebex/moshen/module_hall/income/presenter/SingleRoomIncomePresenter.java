/*
 * Keeps the selected and queried instants for one room's income screen. On refresh(), it derives
 * the Monday-to-Sunday week and the calendar month holding the current time, as date strings. The
 * setters change one field each and recompute nothing, so moving selectedMillis also needs the
 * matching week or month setters. formatIncome builds the amount text with a half-size unit
 * suffix.
 */
package com.pelmebex.moshen.module_hall.income.presenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SingleRoomIncomePresenter extends BaseMvpPresenter {



    /**
     * 查询的时间
     */
    private long queryMillis;
    /**
     * 选择的时间
     */
    private long selectedMillis;
    /**
     * 将选择的时间换成周的起始时间
     */
    private String weekStart;
    /**
     * Date six days after weekStart, in the same yyyy-MM-dd form.
     */
    private String weekEnd;
    /**
     * 将选择的时间换成月的起始时间
     */
    private String monthStart;
    private String monthEnd;


    /**
     * 以当前时间重置，并计算所在周与月的起止日期
     */
    public void refresh() {
        long currentMillis = System.currentTimeMillis();
        selectedMillis = currentMillis;
        queryMillis = currentMillis;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedMillis);
        // 1 means Sunday and 7 Saturday; Sunday gets its own branch so the week runs Monday to
        // Sunday.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        long weekStartTime;
        if (day == 1) {
            // Sunday goes back (7 - 1) = 6 days to its Monday.
            weekStartTime = calendar.getTimeInMillis() - (7 - day) * 24 * 3600 * 1000;
        } else {
            // Other days go back day - 2 days, e.g. Friday (6) goes back 4 to Monday.
            weekStartTime = calendar.getTimeInMillis() - (day - 2) * 24 * 3600 * 1000;
        }
        long weekEndTime = weekStartTime + 6 * 24 * 3600 * 1000;
        weekStart = TimeUtils.formatTime(weekStartTime, "yyyy-MM-dd");
        weekEnd = TimeUtils.formatTime(weekEndTime, "yyyy-MM-dd");
        //将选择的时间换成月的起始时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // Year and month only; TimeUtils turns this into the month's first and last day.
        String firstDate = dateFormat.format(selectedMillis);
        monthStart = TimeUtils.getFirstDayOfMonth(firstDate);
        monthEnd = TimeUtils.getLastDayOfMonth(firstDate);
    }

    public String getWeekStart() {
        return weekStart;
    }

    public String getWeekEnd() {
        return weekEnd;
    }

    public long getSelectedMillis() {
        return selectedMillis;
    }

    public String getMonthEnd() {
        return monthEnd;
    }

    public String getMonthStart() {
        return monthStart;
    }

    public SpannableString formatIncome(double gross) {
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        SpannableString span;
        // Above 10000 the amount shows in ten-thousands, cut rather than rounded to two decimals:
        // 25999.0 gives 2.5999 and then 2.59万钻石. The three-character suffix is drawn at half size.
        if (gross > 10000.0d) {
            double dValue = gross / 10000.0d;
            String price = BigDecimal.valueOf(dValue).setScale(2, RoundingMode.DOWN).toString() + "万钻石";
            span = new SpannableString(price);
            span.setSpan(sizeSpan, price.length() - 3, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Up to and including 10000 the double prints in Java's form, e.g. 800.0钻石, with the
            // two-character suffix at half size.
            String incomeText = gross + "钻石";
            span = new SpannableString(incomeText);
            span.setSpan(sizeSpan, incomeText.length() - 2, incomeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Formats selectedMillis through TimeUtils.formatTime with the yyyy-MM-dd pattern, so it
     * follows each refresh() or setSelectedMillis call.
     */
    public String getSelectedDate() {
        return TimeUtils.formatTime(selectedMillis, "yyyy-MM-dd");
    }

    public long getQueryMillis() {
        return queryMillis;
    }

    public void setWeekStart(String weekStart) {
        this.weekStart = weekStart;
    }

    public void setWeekEnd(String weekEnd) {
        this.weekEnd = weekEnd;
    }

    public void setSelectedMillis(long selectedMillis) {
        this.selectedMillis = selectedMillis;
    }

    public void setMonthEnd(String monthEnd) {
        this.monthEnd = monthEnd;
    }

    public void setMonthStart(String monthStart) {
        this.monthStart = monthStart;
    }

    public void setQueryMillis(long queryMillis) {
        this.queryMillis = queryMillis;
    }
}
