/*
 * The gift detail screen's view, implemented by IncomeDetailActivity: the gift rows arrive through
 * showGiftList, or a failure message through showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.view;

import com.pelmebex.core.module_hall.income.bean.IncomeGiftInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * Gift income details, or why they failed to load.
 */
public interface IncomeView extends MvpView {

    void showGiftList(List<IncomeGiftInfo> incomeGiftInfos);

    void showLoadFailed(String msg);
}
