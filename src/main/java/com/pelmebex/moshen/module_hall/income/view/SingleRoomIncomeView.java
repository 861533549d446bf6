/*
 * The single-room page's view, implemented by SingleRoomIncomeFragment: the rows and total arrive
 * through showSingleRoomIncome, or a failure message through showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.view;

import com.pelmebex.core.module_hall.income.bean.SingleRoomTotalIncomeInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * Single-room income totals, or why they failed to load.
 */
public interface SingleRoomIncomeView extends MvpView {

    void showSingleRoomIncome(SingleRoomTotalIncomeInfo info);

    void showLoadFailed(String msg);
}
