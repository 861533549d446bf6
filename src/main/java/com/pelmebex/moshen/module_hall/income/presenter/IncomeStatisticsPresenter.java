/*
 * Keeps the selected and queried instants of an income statistics screen. On refresh(), it derives
 * the Monday-to-Sunday week and the calendar month containing the current time, as date strings.
 * The setters each overwrite one field and recompute nothing, so a caller that changes
 * selectedMillis must also set the matching week or month strings. formatIncome renders a
 * whole-number amount with a half-size unit suffix, and the two date getters pass the instants to
 * TimeUtils.formatTime with the yyyy-MM-dd pattern.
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

public class IncomeStatisticsPresenter extends BaseMvpPresenter {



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
        // Sunday is 1 and Saturday 7, hence the separate Sunday branch, which makes Sunday the end
        // of the week rather than its start.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        long weekStartTime;
        if (day == 1) {
            weekStartTime = calendar.getTimeInMillis() - (7 - day) * 24 * 3600 * 1000;
        } else {
            // For example, Wednesday (4) steps back 2 days to Monday, and Monday (2) steps back
            // none.
            weekStartTime = calendar.getTimeInMillis() - (day - 2) * 24 * 3600 * 1000;
        }
        long weekEndTime = weekStartTime + 6 * 24 * 3600 * 1000;
        weekStart = TimeUtils.formatTime(weekStartTime, "yyyy-MM-dd");
        weekEnd = TimeUtils.formatTime(weekEndTime, "yyyy-MM-dd");
        //将选择的时间换成月的起始时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // Reduced to year and month so TimeUtils can return that month's first and last day.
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

    public SpannableString formatIncome(long gross) {
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        SpannableString span;
        if (gross > 10000L) {
            double dValue = gross / 10000.0d;
            // The division happens in BigDecimal, exact up to the truncation to two places: 123456
            // gives 12.34万钻石. The three-character suffix is then drawn at half size.
            String price = BigDecimal.valueOf(gross).divide(BigDecimal.valueOf(10000L), 2, RoundingMode.DOWN).toString() + "万钻石";
            span = new SpannableString(price);
            span.setSpan(sizeSpan, price.length() - 3, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // At 10000 or less the long prints with no decimals, e.g. 9500钻石, and the last two
            // characters get the half-size span.
            String incomeText = gross + "钻石";
            span = new SpannableString(incomeText);
            span.setSpan(sizeSpan, incomeText.length() - 2, incomeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public String getSelectedDate() {
        return TimeUtils.formatTime(selectedMillis, "yyyy-MM-dd");
    }

    public long getQueryMillis() {
        return queryMillis;
    }

    public String getQueryDate() {
        return TimeUtils.formatTime(queryMillis, "yyyy-MM-dd");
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
