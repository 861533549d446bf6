/*
 * Presents clan income in three ViewPager tabs, for a daily range, a week and a month, each backed
 * by its own ClanIncomeFragment created for the clanId from the Intent. The header shows year and
 * month/day labels for the active period. Each show*Stats method fills those labels and asks the
 * matching fragment to load income, and the fragments report totals back through onTotalChanged.
 * The daily range is kept here in startTime and endTime, while the week and month periods and
 * their picker positions are kept in ClanIncomePresenter. Tapping the date area opens a
 * DatePickerDialog set up for the current tab, and onDatesSelected stores the choice and reloads.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.data.Type;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.hall.view.picker.DatePickerDialog;
import com.pelmebex.moshen.hall.navigator.MemberTabAdapter;
import com.pelmebex.moshen.module_hall.income.ClanIncomeFragment;
import com.pelmebex.moshen.module_hall.income.presenter.ClanIncomePresenter;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.FastClickUtils;
import com.pelmebex.xchat_android_library.utils.TimeUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 家族收入统计
 */
@PresenterClass(ClanIncomePresenter.class)
public class ClanIncomeActivity extends BaseMvpActivity implements MvpView,
        DatePickerDialog.DatePickerListener, ClanIncomeFragment.ClanTotalListener {


    @BindView(R.id.tv_month_day_start)
    TextView tvMonthDayStart;

    @BindView(R.id.tv_month_day_end)
    TextView tvMonthDayEnd;

    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index of the selected tab: 0 is daily, 1 weekly and 2 monthly. It decides which fragment
     * loads, how the picker is configured and how a picked date is stored.
     */
    private int currentTab;
    private long startTime;
    /**
     * Both bounds start at the same current instant, so the first daily query covers a single day.
     */
    private long endTime = startTime = System.currentTimeMillis();

    /**
     * The order must stay daily, weekly, monthly, matching the tab titles and the fixed
     * fragments.get(0/1/2) calls.
     */
    List<ClanIncomeFragment> fragments = new ArrayList<>();

    /**
     * getCount and getItem read the fragments list, so the list has to be filled before this
     * adapter is attached to the pager.
     */
    FragmentStatePagerAdapter pagerAdapter =
            new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    };

    private String formatDate(long millis) {
        return TimeUtils.format(millis, "yyyy-MM-dd");
    }

    /**
     * Both arguments must be "yyyy-MM-dd" strings, because splitting on "-" is expected to give
     * year, month and day at indexes 0, 1 and 2. Only the start's year is shown; both month/day
     * labels are filled and the end label is made visible again.
     */
    private void showDailyStats(String startTime, String endTime) {

        String[] startArray = startTime.split("-");
        String[] endArray = endTime.split("-");

        tvYear.setText(String.format(getString(R.string.format_year), startArray[0]));
        tvMonthDayStart.setText(String.format(getString(R.string.format_month_day),
                startArray[1], startArray[2]));

        tvMonthDayEnd.setVisibility(View.VISIBLE);
        tvMonthDayEnd.setText(String.format(getString(R.string.format_month_day),
                endArray[1], endArray[2]));

        fragments.get(0).loadIncome(startTime, endTime);

    }

    /**
     * Only the start's year and month are shown, and the end label is hidden because a month needs
     * no end date.
     */
    private void showMonthlyStats(String startTime, String endTime) {
        String[] startArray = startTime.split("-");
        tvYear.setText(String.format(getString(R.string.format_year), startArray[0]));
        tvMonthDayEnd.setVisibility(View.GONE);
        tvMonthDayStart.setText(String.format(getString(R.string.format_month), startArray[1]));

        fragments.get(2).loadIncome(startTime, endTime);
    }

    /**
     * Same labels as the daily view, but the weekly fragment at index 1 loads.
     */
    private void showWeeklyStats(String startTime, String endTime) {
        String[] startArray = startTime.split("-");
        String[] endArray = endTime.split("-");
        tvYear.setText(String.format(getString(R.string.format_year), startArray[0]));

        tvMonthDayEnd.setVisibility(View.VISIBLE);
        tvMonthDayStart.setText(String.format(getString(R.string.format_month_day),
                startArray[1], startArray[2]));
        tvMonthDayEnd.setText(String.format(getString(R.string.format_month_day),
                endArray[1], endArray[2]));
        fragments.get(1).loadIncome(startTime, endTime);
    }

    /**
     * presenter.refresh runs before the first daily load, which uses the range held in startTime
     * and endTime.
     */
    private void loadStats() {
        ClanIncomePresenter presenter = (ClanIncomePresenter) getMvpPresenter();
        presenter.refresh();
        showDailyStats(formatDate(startTime), formatDate(endTime));
    }

    /**
     * Tab clicks only move the pager, and ViewPagerHelper keeps the indicator in step with swipes.
     * Both paths end in onPageSelected, which updates the header and triggers the load.
     */
    private void initTabs() {
        List<String> titleList = new ArrayList<>();
        titleList.add("按日统计");
        titleList.add("每周统计");
        titleList.add("每月统计");
        MemberTabAdapter tabAdapter = new MemberTabAdapter(titleList, 5);
        tabAdapter.setListener(position -> setCurrentPage(position));
        CommonNavigator navigator1 = new CommonNavigator(this);
        navigator1.setAdapter(tabAdapter);
        navigator1.setAdjustMode(true);
        indicator.setNavigator(navigator1);
        ViewPagerHelper.bind(indicator, viewPager);

        currentTab = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                ClanIncomePresenter presenter = (ClanIncomePresenter) getMvpPresenter();
                // Switching to the weekly tab also reports a statistics event before loading.
                if (currentTab == 1) {
                    StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(),
                            "hall_income_weekly_click", "切换每周统计", null);
                    showWeeklyStats(presenter.getWeekStart(), presenter.getWeekEnd());
                } else if (currentTab == 0) {
                    showDailyStats(formatDate(startTime), formatDate(endTime));
                } else {
                    showMonthlyStats(presenter.getMonthStart(), presenter.getMonthEnd());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    public static void start(Context context, long clanId) {
        Intent intent = new Intent(context, ClanIncomeActivity.class);
        intent.putExtra("clanId", clanId);
        context.startActivity(intent);
    }


    /**
     * The three fragments are added to the list before setAdapter so that the pager sees all of
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_income);
        ButterKnife.bind(this);
        initTabs();
        long clanId = getIntent().getLongExtra("clanId", 0);
        initWhiteTitleBar("收入统计");

        ClanIncomeFragment fragment1 = ClanIncomeFragment.newInstance(clanId);
        fragment1.setTotalListener(this);
        fragments.add(fragment1);
        ClanIncomeFragment fragment2 = ClanIncomeFragment.newInstance(clanId);
        fragment2.setTotalListener(this);
        fragments.add(fragment2);
        ClanIncomeFragment fragment3 = ClanIncomeFragment.newInstance(clanId);
        fragment3.setTotalListener(this);
        fragments.add(fragment3);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Guards the first loadStats so that it runs on the first onResume only and not on every
     * return to the screen.
     */
    private boolean initialized = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            // After the pager's first layout, which adds the fragments: a reply before that finds no view.
            viewPager.post(this::loadStats);
        }
    }

    /**
     * The picker is configured per tab. Daily uses range mode, weekly sets lastDaySelected, and
     * monthly shows year and month only. Every tab passes the daily startTime/endTime as the start
     * and end millis.
     */
    @OnClick({R.id.ll_day_group, R.id.iv_date_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_date_arrow:
            case R.id.ll_day_group:
                if (FastClickUtils.isFastClick(500)) return;
                ClanIncomePresenter presenter = (ClanIncomePresenter) getMvpPresenter();
                boolean ifLimitStart = currentTab == 1;
                boolean ifLimitEnd = currentTab == 2;
                boolean ifLimitRange = (currentTab == 0);
                // Initial picker position: tab 0 uses startTime, tab 1 the presenter's query
                // millis, and tab 2 the presenter's selected millis.
                long selectedDate =
                        (currentTab == 0)
                                ? startTime
                                : (currentTab == 1)
                                ? presenter.getQueryMillis() : presenter.getSelectedMillis();
                DatePickerDialog pickerDialog = new DatePickerDialog.DatePickerBuilder()
                        .setPickerType(Type.YEAR_MONTH_DAY)
                        .setTitle("")
                        .setTextColor(getResources().getColor(R.color.line_color))
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                        .setInitMillis(selectedDate)
                        .setLastDaySelected(ifLimitStart)
                        .setYearMonthOnly(ifLimitEnd)
                        .setRangeMode(ifLimitRange)
                        .setStartMillis(startTime)
                        .setEndMillis(endTime)
                        .build();
                pickerDialog.setCallback(this);
                pickerDialog.show(getSupportFragmentManager(), "year_month_day");
                break;
        }
    }

    /**
     * Any fragment's report overwrites the single total label, with formatting done by the
     * presenter.
     */
    @Override
    public void onTotalChanged(double total) {
        ClanIncomePresenter presenter = (ClanIncomePresenter) getMvpPresenter();
        tvTotal.setText(presenter.formatIncome(total));
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
    }


    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    /**
     * On the daily tab the strings are parsed back into startTime/endTime. On the weekly tab the
     * raw timestamp and the week strings are stored in the presenter. On the monthly tab the
     * timestamp becomes a "yyyy-MM" string, TimeUtils derives the first and last day from it, and
     * these are stored before loading.
     */
    @Override
    public void onDatesSelected(long originTimestamp, String start, String end) {
        ClanIncomePresenter presenter = (ClanIncomePresenter) getMvpPresenter();
        if (currentTab == 0) {
            startTime = TimeUtils.parse(start, "yyyy-MM-dd");
            endTime = TimeUtils.parse(end, "yyyy-MM-dd");
            showDailyStats(start, end);
        } else if (currentTab == 1) {
            presenter.setQueryMillis(originTimestamp);
            presenter.setWeekStart(start);
            presenter.setWeekEnd(end);
            showWeeklyStats(start, end);
        } else {
            // SimpleDateFormat here uses the device's default locale and time zone.
            String selected = new SimpleDateFormat("yyyy-MM").format(originTimestamp);
            String monthStart = TimeUtils.getFirstDayOfMonth(selected);
            String monthEnd = TimeUtils.getLastDayOfMonth(selected);
            presenter.setSelectedMillis(originTimestamp);
            presenter.setMonthStart(monthStart);
            presenter.setMonthEnd(monthEnd);
            showMonthlyStats(monthStart, monthEnd);
        }
    }
}
