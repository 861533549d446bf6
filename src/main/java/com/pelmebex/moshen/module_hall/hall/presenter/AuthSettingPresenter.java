/*
 * Fetches a hall's manager authority list and saves a chosen set of authorities for one manager,
 * reporting to AuthSettingView. loadAuths passes the whole list to showAuths without filtering.
 * saveAuths sends the codes string as given and only signals success, without using the string the
 * server returns.
 */
package com.pelmebex.moshen.module_hall.hall.presenter;

import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.view.AuthSettingView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AuthSettingPresenter extends BaseMvpPresenter<AuthSettingView> {

    public void loadAuths(long hallId){
        HallModel.get().getHallManagerAuths(hallId)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<AuthInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<AuthInfo> authList) {
                        getMvpView().showAuths(authList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error callbacks are dropped once the view has detached.
                        if (getMvpView() == null) return;

                        getMvpView().showLoadError(e.getMessage());
                    }
                });
    }

    /**
     * targetUid picks the manager whose authorities change. codes is passed on unchanged, so the
     * caller decides its format, such as how the codes of several rows are joined.
     */
    public void saveAuths(long hallId,long targetUid,String codes){
        HallModel.get().setHallManagerAuths(hallId, targetUid, codes)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        getMvpView().onSaveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() == null) return;
                        getMvpView().onSaveError(e.getMessage());
                    }
                });
    }
}
