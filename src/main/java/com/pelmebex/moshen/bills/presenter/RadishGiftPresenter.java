/*
 * Requests one page of radish gift records from RadishGiftModel, filtered by type, user and a
 * reason byte, and delivers the outcome to the attached RadishGiftView. The anonymous
 * SingleObserver splits the outcomes: a successful result shows the gift list, an unsuccessful one
 * shows its error text, and a thrown error shows its message. Each path first checks that the view
 * is still attached.
 */
package com.pelmebex.moshen.bills.presenter;

import com.pelmebex.core.bills.RadishGiftModel;
import com.pelmebex.core.bills.result.RadishGiftResult;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.bills.contract.RadishGiftView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 说明: 账单明细
 */
public class RadishGiftPresenter extends BaseMvpPresenter<RadishGiftView> {


    public void loadRadishRecords(int type, int page, long userId, byte reason) {

        RadishGiftModel.get().getRadishRecord(type, page, userId, reason)
                .subscribe(new SingleObserver<RadishGiftResult>() {
                    // Nothing is done with the Disposable, so this request is not bound through
                    // bindToLifecycle the way the other bill requests are.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RadishGiftResult result) {
                        if (result != null && result.isSuccess()) {
                            if (mMvpView != null)
                                mMvpView.showRadishGifts(result.getData());
                        } else {
                            if (result != null && mMvpView != null)
                                mMvpView.showError(result.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mMvpView != null) mMvpView.showError(e.getMessage());
                    }
                });
    }
}
