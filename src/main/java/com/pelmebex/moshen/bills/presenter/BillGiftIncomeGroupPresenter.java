package com.pelmebex.moshen.bills.presenter;

import com.pelmebex.moshen.base.BaseMvpPresenter;

/**
 * 说明: 钻石礼物收入
 */
public class BillGiftIncomeGroupPresenter extends BaseMvpPresenter {

}
