/*
 * Shows a hall's income for one of three periods (a day, a week or a month) in a three-page pager,
 * with a header showing the period's dates and a total line. On the first resume the presenter
 * refreshes, and after the pager's first layout the current tab is shown: its dates are read from
 * the presenter, written into the header, and the matching page is asked to load income from start
 * to end. A date tap opens a picker set up for the current tab, and the picked dates are stored
 * back in the presenter before the same display path runs. Pages report their totals through
 * onTotalChanged, which the presenter formats. title, newPage and loadPage are protected so a
 * subclass can put its own pages in this screen.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jzxiang.pickerview.data.Type;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.hall.navigator.MemberTabAdapter;
import com.pelmebex.moshen.hall.view.picker.DatePickerDialog;
import com.pelmebex.moshen.module_hall.income.DayIncomeFragment;
import com.pelmebex.moshen.module_hall.income.presenter.IncomeStatisticsPresenter;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.FastClickUtils;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A hall's income statistics: members' income by day, by week and by month (one DayIncomeFragment
 * each), with the total of the shown tab and a date picker for the period. SingleRoomIncomeActivity shows
 * its own pages in the same screen.
 */
@PresenterClass(IncomeStatisticsPresenter.class)
public class IncomeStatisticsActivity extends BaseMvpActivity implements MvpView,
        DatePickerDialog.DatePickerListener, DayIncomeFragment.DayTotalListener {

    private TextView tvYear;
    private TextView tvMonthDayStart;
    private TextView tvMonthDayEnd;
    protected TextView tvTotal;
    private ViewPager viewPager;

    /** 0 daily, 1 weekly, 2 monthly: the order of the tabs and of the fragments. */
    private int currentTab;
    /**
     * Read from the "hallId" extra, or 0 when it is absent, and passed to every page and every
     * load.
     */
    protected long hallId;
    /**
     * Index i is both the tab index and the pager position, and the adapter returns these same
     * instances.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Makes the presenter refresh and the first display run once per activity instance, not on
     * every return to the screen.
     */
    private boolean initialized;

    /**
     * Puts the hall id under the "hallId" key that onCreate reads back.
     */
    public static void start(Context context, long hallId) {
        Intent intent = new Intent(context, IncomeStatisticsActivity.class);
        intent.putExtra("hallId", hallId);
        context.startActivity(intent);
    }

    private IncomeStatisticsPresenter presenter() {
        return (IncomeStatisticsPresenter) getMvpPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_statistics);
        initWhiteTitleBar(title());
        hallId = getIntent().getLongExtra("hallId", 0);
        tvYear = findViewById(R.id.tv_year);
        tvMonthDayStart = findViewById(R.id.tv_month_day_start);
        tvMonthDayEnd = findViewById(R.id.tv_month_day_end);
        tvTotal = findViewById(R.id.tv_total);
        viewPager = findViewById(R.id.view_pager);
        // The date group and its arrow open the same picker.
        findViewById(R.id.ll_day_group).setOnClickListener(this::onDateClicked);
        findViewById(R.id.iv_date_arrow).setOnClickListener(this::onDateClicked);

        // The day tab asks for one day (dayType 0); week and month ask for their whole range.
        for (int dayType : new int[]{0, 1, 1}) fragments.add(newPage(dayType));
        // A limit of 2 with three pages keeps every page alive, so loadPage can reach any of the
        // fragments built above.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });
        initTabs();
    }

    protected String title() {
        return "收入统计";
    }

    /** The page of one tab, whose totals come back to this screen. */
    protected Fragment newPage(int dayType) {
        DayIncomeFragment fragment = DayIncomeFragment.newInstance(hallId, dayType);
        fragment.setTotalListener(this);
        return fragment;
    }

    /**
     * The page is cast to DayIncomeFragment, so a subclass whose newPage builds another type must
     * also override this.
     */
    protected void loadPage(Fragment page, String start, String end) {
        ((DayIncomeFragment) page).loadIncome(hallId, start, end);
    }

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        titles.add("按日统计");
        titles.add("每周统计");
        titles.add("每月统计");
        MemberTabAdapter tabAdapter = new MemberTabAdapter(titles, 5);
        // A tab tap moves the pager, and ViewPagerHelper moves the indicator along when the pager
        // is swiped.
        tabAdapter.setListener(position -> viewPager.setCurrentItem(position));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(tabAdapter);
        navigator.setAdjustMode(true);
        MagicIndicator indicator = findViewById(R.id.indicator);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // Each page change records the tab and reloads that tab's period, so every switch triggers
        // a fresh load.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                showCurrentTab();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            // The presenter is refreshed first, so the posted display reads its dates.
            presenter().refresh();
            // After the pager's first layout, which adds the tab fragments.
            viewPager.post(this::showCurrentTab);
        }
    }

    /**
     * Tab 0 shows the single selected day, tab 1 the presenter's week range, and any other value
     * its month range.
     */
    private void showCurrentTab() {
        IncomeStatisticsPresenter presenter = presenter();
        if (currentTab == 0) {
            showDaily(presenter.getSelectedDate());
        } else if (currentTab == 1) {
            showRange(presenter.getWeekStart(), presenter.getWeekEnd(), false);
        } else {
            showRange(presenter.getMonthStart(), presenter.getMonthEnd(), true);
        }
    }

    /** Dates come as "yyyy-MM-dd". */
    private void showDaily(String date) {
        // The date splits into parts [0], [1] and [2] (year, month, day); a date with fewer than
        // two dashes would throw here.
        String[] day = date.split("-");
        tvYear.setText(String.format(getString(R.string.format_year), day[0]));
        tvMonthDayStart.setText(String.format(getString(R.string.format_month_day), day[1], day[2]));
        tvMonthDayEnd.setVisibility(View.GONE);
        // One day is loaded as a range whose start and end are the same date.
        loadPage(fragments.get(0), date, date);
    }

    private void showRange(String start, String end, boolean monthly) {
        String[] from = start.split("-");
        String[] to = end.split("-");
        // The year comes from the start date only, so a week that crosses into a new year shows
        // the earlier year.
        tvYear.setText(String.format(getString(R.string.format_year), from[0]));
        // A month shows only its month and hides the end field; a week shows month and day at both
        // ends.
        if (monthly) {
            tvMonthDayStart.setText(String.format(getString(R.string.format_month), from[1]));
            tvMonthDayEnd.setVisibility(View.GONE);
        } else {
            tvMonthDayStart.setText(String.format(getString(R.string.format_month_day), from[1], from[2]));
            tvMonthDayEnd.setVisibility(View.VISIBLE);
            tvMonthDayEnd.setText(String.format(getString(R.string.format_month_day), to[1], to[2]));
        }
        // Position 2 is the month page and 1 the week page, matching the order in which the pages
        // were built.
        loadPage(fragments.get(monthly ? 2 : 1), start, end);
    }

    private void onDateClicked(View view) {
        // Drops the tap when FastClickUtils.isFastClick(500) returns true.
        if (FastClickUtils.isFastClick(500)) return;
        IncomeStatisticsPresenter presenter = presenter();
        // The week tab opens the picker at the query time, and the day and month tabs at the
        // shared selected time.
        long selected = currentTab == 1 ? presenter.getQueryMillis() : presenter.getSelectedMillis();
        // For the week tab the picker is set to select the last day, and for the month tab to year
        // and month only, so it can return a range.
        DatePickerDialog pickerDialog = new DatePickerDialog.DatePickerBuilder()
                .setPickerType(Type.YEAR_MONTH_DAY)
                .setTitle("")
                .setTextColor(getResources().getColor(R.color.line_color))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setInitMillis(selected)
                .setLastDaySelected(currentTab == 1)
                .setYearMonthOnly(currentTab == 2)
                .build();
        pickerDialog.setCallback(this);
        pickerDialog.show(getSupportFragmentManager(), "year_month_day");
    }

    @Override
    public void onDatesSelected(long timestamp, String startDate, String endDate) {
        IncomeStatisticsPresenter presenter = presenter();
        // For a day, only the time is stored, and the shown date is read back from the presenter
        // so it uses the presenter's format.
        if (currentTab == 0) {
            presenter.setSelectedMillis(timestamp);
            showDaily(presenter.getSelectedDate());
        } else if (currentTab == 1) {
            // For a week, the picker's own start and end dates are stored and shown without
            // change.
            presenter.setQueryMillis(timestamp);
            presenter.setWeekStart(startDate);
            presenter.setWeekEnd(endDate);
            showRange(startDate, endDate, false);
        } else {
            // Formatted with the default locale and time zone, then expanded by TimeUtils to the
            // month's first and last day.
            String month = new SimpleDateFormat("yyyy-MM").format(timestamp);
            // The month tab writes the same selected time as the day tab, so picking a month also
            // moves the day tab's date.
            presenter.setSelectedMillis(timestamp);
            presenter.setMonthStart(TimeUtils.getFirstDayOfMonth(month));
            presenter.setMonthEnd(TimeUtils.getLastDayOfMonth(month));
            showRange(presenter.getMonthStart(), presenter.getMonthEnd(), true);
        }
    }

    @Override
    public void onTotalChanged(long total) {
        // Any page's callback overwrites the shown total; since showCurrentTab loads only the
        // visible tab's page, the total normally follows that tab.
        tvTotal.setText(presenter().formatIncome(total));
    }
}
