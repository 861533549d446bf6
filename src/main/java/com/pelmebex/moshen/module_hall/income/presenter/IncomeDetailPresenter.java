/*
 * Requests the gift entries behind a user's income in one room over a date range and hands the
 * list to an IncomeView, or the error message to showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.presenter;

import com.pelmebex.core.module_hall.income.IncomeModel;
import com.pelmebex.core.module_hall.income.bean.IncomeGiftInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.module_hall.income.view.IncomeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import java.util.List;

public class IncomeDetailPresenter extends BaseMvpPresenter<IncomeView> {

    /**
     * Both ids are numeric here and go with the date strings unchanged to
     * IncomeModel.incomeDetail.
     */
    public void loadIncomeDetail(long uid, long roomUid, String startDate, String endDate) {
        IncomeModel.get()
                .incomeDetail(uid, roomUid, startDate, endDate)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<IncomeGiftInfo>>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onSuccess(List<IncomeGiftInfo> incomeGiftInfos) {
                           // A detached view yields null here, and the list is then discarded.
                           if (getMvpView() == null) return;
                               getMvpView().showGiftList(incomeGiftInfos);

                       }

                       @Override
                       public void onError(Throwable e) {
                           // Same null check on failure; the message handed on may itself be null.
                           if (getMvpView() == null) return;
                               getMvpView().showLoadFailed(e.getMessage());
                       }
                   }
                );


    }

}
