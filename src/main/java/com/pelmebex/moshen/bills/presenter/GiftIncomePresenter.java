/*
 * Fetches one page of gift income bills from BillModel and passes the outcome to the attached
 * BillIncomeView. loadIncomeBills binds the request to the presenter lifecycle and sends both the
 * result and any error into handleIncomeResult, which checks the view for null before each call.
 */
package com.pelmebex.moshen.bills.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.result.IncomedResult;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.bills.contract.BillIncomeView;

/**
 * 说明: 钻石礼物收入
 */
public class GiftIncomePresenter extends BaseMvpPresenter<BillIncomeView> {

    private void handleIncomeResult(IncomedResult result, Throwable e) {
        if (e != null) {
            if (mMvpView != null) mMvpView.showError(e.getMessage());
        } else {
            if (result != null && result.isSuccess()) {
                if (mMvpView != null) mMvpView.showIncomeList(result.getData());
            } else {
                // A null result with no error reaches neither branch, so the view gets no callback
                // at all.
                if (result != null)
                    if (mMvpView != null) mMvpView.showError(result.getError());
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadIncomeBills(int type, int page, long userId) {
        BillModel.get().getGiftIncomeBills(type, page, userId)
                .compose(bindToLifecycle())
                .subscribe((r, t) -> handleIncomeResult(r, t));
    }

}
