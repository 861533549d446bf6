/*
 * Loads the signed-in user's voice list and pushes it to the attached view, showing a loading
 * state while the request runs.
 */
package com.pelmebex.moshen.audio.presenter;

import com.pelmebex.core.audio.AudioModel;
import com.pelmebex.core.audio.bean.UserVoiceInfo;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.audio.view.BottleListView;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import java.util.List;

/**
 * Presenter responsible for loading the current user's own voices and exposing them to the UI layer.
 */
public class MyVoicePresenter extends BaseMvpPresenter<BottleListView> {

    /**
     * Fetch the user's recorded voices and update the view.
     */
    public void loadMyVoices() {
        // No null check is made here, so the view must be attached when loading starts.
        getMvpView().showListLoading();
        // The subscription is dropped on PresenterEvent.DESTROY. The result handler rechecks the
        // view because it may have detached while the request was in flight.
        AudioModel.get()
                .getMyVoiceInfoList(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<List<UserVoiceInfo>>() {
                    @Override
                    public void accept(List<UserVoiceInfo> userVoiceInfos, String msg) {
                        super.accept(userVoiceInfos, msg);
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().hideListLoading();
                        getMvpView().showUserVoices(userVoiceInfos);
                    }
                });
    }
}
