/*
 * The clan income screen's view: the presenter delivers a date range's clan totals through
 * showClanTotal, or a failure message through showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.view;

import com.pelmebex.core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * Clan income totals for a date range, or why they failed to load.
 */
public interface ClanIncomeView extends MvpView {

    void showClanTotal(ClanTotalIncomeInfo data);

    void showLoadFailed(String msg);
}
