/*
 * Submits a new hall name through HallNameModel and tells HallNameView whether it worked. The
 * request is bound to the view lifecycle; success forwards the server's string, and failure
 * forwards the exception message.
 */
package com.pelmebex.moshen.module_hall.hall.presenter;

import com.pelmebex.core.module_hall.hall.HallNameModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.view.HallNameView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class HallNamePresenter extends BaseMvpPresenter<HallNameView> {

    /**
     * The arguments come in the order name, then hallId, matching updateHallName.
     */
    public void updateName(String name,long hallId){
        HallNameModel.get().updateHallName(name,hallId)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        getMvpView().onNameUpdated(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the view has detached, the error is dropped.
                        if (getMvpView() == null) return;
                        getMvpView().onNameUpdateError(e.getMessage());
                    }
                });
    }
}
