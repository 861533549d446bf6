/*
 * Sends set-manager and remove-manager requests for one user in a hall and reports each outcome to
 * AdminAddView. Each method takes a Single from HallModel and binds it to the view lifecycle. It
 * then forwards the server's success string, or the error message, to the matching view callback.
 */
package com.pelmebex.moshen.module_hall.hall.presenter;

import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.view.AdminAddView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class AdminAddPresenter extends BaseMvpPresenter<AdminAddView> {

    public void removeAdmin(long hallId, long targetUid){
        // bindToLifecycle ties the request to the presenter's lifecycle, so results stop arriving
        // once that lifecycle ends.
        HallModel.get().removeManager(hallId,targetUid)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        getMvpView().onAdminRemoved(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have detached by the time an error arrives, so the error is
                        // dropped rather than sent to a missing view.
                        if (getMvpView() == null) return;
                        getMvpView().onAdminRemoveError(e.getMessage());
                    }
                });
    }

    /**
     * Works like removeAdmin, with onAdminSet and onAdminSetError as the callbacks.
     */
    public void setAdmin(Long hallId, long targetUid){
        HallModel.get().setManager(hallId, targetUid)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        getMvpView().onAdminSet(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() == null) return;

                        getMvpView().onAdminSetError(e.getMessage());
                    }
                });
    }
}
