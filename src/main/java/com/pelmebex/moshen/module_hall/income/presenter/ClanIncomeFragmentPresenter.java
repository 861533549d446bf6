/*
 * Requests a clan's total income for a date range from IncomeModel and passes the single result to
 * a ClanIncomeView: success goes to showClanTotal and failure to showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.presenter;

import com.pelmebex.core.module_hall.income.IncomeModel;
import com.pelmebex.core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.module_hall.income.view.ClanIncomeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

public class ClanIncomeFragmentPresenter extends BaseMvpPresenter<ClanIncomeView> {

    /**
     * Each call subscribes a fresh request, and nothing in this method cancels an earlier one.
     */
    public void loadClanIncome(long uid, String startDate, String endDate) {
        IncomeModel.get()
                .getClanIncomeList(uid, startDate, endDate)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<ClanTotalIncomeInfo>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                       }

                       @Override
                       public void onSuccess(ClanTotalIncomeInfo clanTotalIncomeInfo) {
                           // The view can be gone by the time the response arrives, so the result
                           // is dropped rather than delivered to null.
                           if (getMvpView() == null) return;
                               getMvpView().showClanTotal(clanTotalIncomeInfo);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // getMessage() may be null for exceptions created without a message,
                           // and that null is passed on as is.
                           if (getMvpView() == null) return;
                               getMvpView().showLoadFailed(e.getMessage());
                       }
                   }
                );
    }

}
