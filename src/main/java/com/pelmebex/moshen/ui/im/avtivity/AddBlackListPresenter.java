/*
 * Presenter that runs blacklist adds and removals through the shared BlackListRepository. It
 * reports each result to the view as a success flag: add results go to showEmpty and removal
 * results go to showProgress.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import com.pelmebex.moshen.base.BaseMvpPresenter;

public class AddBlackListPresenter extends BaseMvpPresenter<BlackListView> {

    private BlackListRepository blackListModel = BlackListRepository.getInstance();

    void addToBlackList(String account) {
        // The two-argument subscribe receives either a value or an error, never both. A null
        // throwable therefore means success.
        blackListModel.addToBlackList(account)
                .subscribe(
                        (aBoolean, throwable) -> onAddResult(aBoolean, throwable)
                );
    }

    void removeFromBlackList(String account) {
        blackListModel.removeFromBlackList(account)
                .subscribe(
                        (aBoolean, throwable) -> onRemoveResult(aBoolean, throwable)
                );
    }

    /**
     * The Boolean value is ignored. Only the absence of an error counts as success.
     */
    private void onAddResult(Boolean aBoolean, Throwable throwable) throws Exception {
        getMvpView().showEmpty(throwable == null);
    }

    private void onRemoveResult(Boolean aBoolean, Throwable throwable) throws Exception {
        getMvpView().showProgress(throwable == null);
    }

}
