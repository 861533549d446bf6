/*
 * Fetches one page of sent-gift expense bills from BillModel, bound to the presenter lifecycle,
 * and hands the list or an error message to the attached BillExpendView through
 * handleOutputResult.
 */
package com.pelmebex.moshen.bills.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.result.ExpendResult;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.bills.contract.BillExpendView;

/**
 * 说明: 送出礼物
 */
public class GiftOutputPresenter extends BaseMvpPresenter<BillExpendView> {


    /**
     * Gets either an error or a result; an unsuccessful result shows its error text, and a null
     * result with no error leaves the view untouched.
     */
    private void handleOutputResult(ExpendResult result, Throwable e) {
        if (e != null) {
            mMvpView.showError(e.getMessage());
        } else {
            if (result != null && result.isSuccess()) {
                mMvpView.showExpendList(result.getData());
            } else {
                if (result != null)
                    mMvpView.showError(result.getError());
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadOutputBills(int type, int page, long userId) {
        BillModel.get().getGiftExpendBills(type, page, userId)
                .compose(bindToLifecycle())
                .subscribe((r,t)->handleOutputResult(r,t));
    }


}
