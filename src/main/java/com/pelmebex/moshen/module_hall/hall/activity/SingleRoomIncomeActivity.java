/*
 * Fills the inherited income statistics screen with single-room pages. Each page is a
 * SingleRoomIncomeFragment for the clanId and hallId, loaded with the period's start and end
 * dates. Each page reports its total back here, and that total is shown in tvTotal.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelmebex.moshen.module_hall.income.SingleRoomIncomeFragment;
import com.pelmebex.moshen.module_hall.income.presenter.SingleRoomIncomePresenter;

/**
 * Single-room income of a clan's rooms (clanId) or of one hall (hallId), by day, by week and by
 * month: the income statistics screen with SingleRoomIncomeFragment pages.
 */
public class SingleRoomIncomeActivity extends IncomeStatisticsActivity implements SingleRoomIncomeFragment.TotalListener {

    public static void start(Context context, long clanId, long hallId) {
        context.startActivity(new Intent(context, SingleRoomIncomeActivity.class).putExtra("clanId", clanId).putExtra("hallId", hallId));
    }

    @Override
    protected String title() {
        return "单厅收入";
    }

    @Override
    protected Fragment newPage(int dayType) {
        // dayType is not used. Every page gets the same ids, and only the dates passed later
        // through loadPage set one page apart from another.
        SingleRoomIncomeFragment fragment = SingleRoomIncomeFragment.newInstance(getIntent().getLongExtra("clanId", 0), hallId);
        fragment.setTotalListener(this);
        return fragment;
    }

    @Override
    protected void loadPage(Fragment page, String start, String end) {
        ((SingleRoomIncomeFragment) page).loadIncome(start, end);
    }

    @Override
    public void onTotalChanged(double total) {
        // A failed page reports 0, so the total line then shows the formatted zero.
        tvTotal.setText(new SingleRoomIncomePresenter().formatIncome(total));
    }
}
