/*
 * The hall income screen's view: a date range's hall total arrives through showIncomeTotal, or a
 * failure message through showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.view;

import com.pelmebex.core.module_hall.income.bean.IncomeTotalInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * A hall's income total for a date range, or why it failed to load.
 */
public interface IncomeTotalView extends MvpView {

    void showIncomeTotal(IncomeTotalInfo incomeTotalInfo);

    void showLoadFailed(String msg);
}
