/*
 * Fetches one room's total income for a date range and passes it to a SingleRoomIncomeView, or
 * passes the error message to showLoadFailed.
 */
package com.pelmebex.moshen.module_hall.income.presenter;

import com.pelmebex.core.module_hall.income.IncomeModel;
import com.pelmebex.core.module_hall.income.bean.SingleRoomTotalIncomeInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.module_hall.income.view.SingleRoomIncomeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

public class SingRoomIncomeFragmentPresenter extends BaseMvpPresenter<SingleRoomIncomeView> {

    /**
     * Unlike the numeric ids in the other loaders here, uid and roomUid arrive as Strings and go
     * unchanged to getSingleRoomIncomeList.
     */
    public void loadSingleRoomIncome(String uid, String roomUid, String startDate, String endDate) {
        IncomeModel.get()
                .getSingleRoomIncomeList(uid, roomUid, startDate, endDate)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<SingleRoomTotalIncomeInfo>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                       }

                       @Override
                       public void onSuccess(SingleRoomTotalIncomeInfo clanTotalIncomeInfo) {
                           // Results that arrive after the view has detached are dropped by this
                           // null check.
                           if (getMvpView() == null) return;
                               getMvpView().showSingleRoomIncome(clanTotalIncomeInfo);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // A null view ends the callback; otherwise the possibly null error
                           // message is shown.
                           if (getMvpView() == null) return;
                               getMvpView().showLoadFailed(e.getMessage());
                       }
                   }
                );
    }

}
