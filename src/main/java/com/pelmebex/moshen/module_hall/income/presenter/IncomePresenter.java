/*
 * Loads a user's total income over a date range and hands it to an IncomeTotalView, with failures
 * reported through showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.presenter;

import com.pelmebex.core.module_hall.income.IncomeModel;
import com.pelmebex.core.module_hall.income.bean.IncomeTotalInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.module_hall.income.view.IncomeTotalView;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

public class IncomePresenter extends BaseMvpPresenter<IncomeTotalView> {


    /**
     * No observeOn appears here, so the callbacks run wherever the Single from incomeTotal
     * delivers them.
     */
    public void loadIncome(long uid, String startDate, String endDate) {
        IncomeModel.get()
                .incomeTotal(uid, startDate, endDate)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<IncomeTotalInfo>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                       }

                       @Override
                       public void onSuccess(IncomeTotalInfo incomeTotalInfo) {
                           // Skips the update when no view is attached anymore.
                           if (getMvpView() == null) return;
                               getMvpView().showIncomeTotal(incomeTotalInfo);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // e.getMessage() can be null and is passed on unchanged.
                           if (getMvpView() == null) return;
                               getMvpView().showLoadFailed(e.getMessage());
                       }
                   }
                );
    }

}
