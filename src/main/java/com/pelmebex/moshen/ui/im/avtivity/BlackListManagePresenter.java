/*
 * Presenter that loads the blacklisted users' NIM profiles through BlackListRepository. It sends
 * either the list or the error to the view.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class BlackListManagePresenter extends BaseMvpPresenter<BlackListLoadView> {

    private BlackListRepository blackListModel = BlackListRepository.getInstance();

    void loadBlackList() {
        blackListModel.fetchBlackListUsers()
                .subscribe(
                        (nimUserInfos, throwable) -> this.onBlackListLoaded(nimUserInfos, throwable)
                );
    }

    /**
     * The error branch comes first. When t is null, the list is passed on as it is, and the view
     * decides what an empty list means.
     */
    private void onBlackListLoaded(List<NimUserInfo> nimUserInfos, Throwable t) throws Exception {
        if (t != null) {
            getMvpView().showError(t);
        } else {
            getMvpView().showBlackList(nimUserInfos);
        }
    }
}
