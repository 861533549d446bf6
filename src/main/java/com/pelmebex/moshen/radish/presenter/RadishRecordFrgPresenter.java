/*
 * Loads one page of radish records and hands the outcome to the attached RadishRecordView. A
 * successful result goes to showRecordList, an unsuccessful one goes to showError with its error
 * text, and a stream failure goes to showError with the exception message. Each view call is
 * skipped when mMvpView is null, so a response that arrives after the view has gone is dropped.
 */
package com.pelmebex.moshen.radish.presenter;

import com.pelmebex.core.radish.RadishModel;
import com.pelmebex.core.radish.RadishRecordResult;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.radish.record.RadishRecordView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class RadishRecordFrgPresenter extends BaseMvpPresenter<RadishRecordView> {
    /**
     * The four arguments pass unchanged to RadishModel.getRadishRecord; nothing is kept from
     * onSubscribe.
     */
    public void loadRadishRecord(int page, int pagesize, long currentId, byte type) {
        RadishModel.get().getRadishRecord(page, pagesize, currentId, type)
                .subscribe(new SingleObserver<RadishRecordResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RadishRecordResult result) {
                        // A null result makes no view call at all, neither a list nor an error.
                        if (result != null && result.isSuccess()) {
                            if (mMvpView != null) {
                                mMvpView.showRecordList(result.getData());
                            }
                        } else {
                            if (result != null) {
                                if (mMvpView != null) {
                                    mMvpView.showError(result.getError());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMvpView != null) {
                            mMvpView.showError(e.getMessage());
                        }
                    }
                });
    }
}
