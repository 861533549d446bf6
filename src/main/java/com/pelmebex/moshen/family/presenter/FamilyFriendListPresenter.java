/*
 * Pages through the current user's friend list, 20 at a time, into a UserListView. refresh() and
 * loadNextPage() both go through loadPage, which refuses to start while a request is running. Page
 * 1 results replace the shown list and later pages are appended to it. The page field is moved
 * forward before each request and moved back when a later page fails, so after a failure it again
 * names the last page loaded.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.family.contract.UserListView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FamilyFriendListPresenter extends BaseMvpPresenter<UserListView> {
    /**
     * Last page requested; loadNextPage asks for page + 1 and refresh asks for 1.
     */
    private int page = 1;
    private final int pageSize = 20;
    private boolean loading = false;

    private void loadPage(int page) {
        // A second request while one runs is refused: the message goes to showLoadError while the
        // list is still on page 1, and to showMessage otherwise.
        if (loading) {
            if (getMvpView() == null) {
                return;
            }
            if (this.page == 1) {
                getMvpView().showLoadError("正在加载,请稍后...");
            } else {
                getMvpView().showMessage("正在加载,请稍后...");
            }
            return;
        }
        // The page is stored before the request, so onSuccess and onError can tell a first page
        // from a later one.
        this.page = page;
        loading = true;
        IMFriendModel.get().getMyFriendsUserInfos(this.page, pageSize)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        loading = false;
                        if (FamilyFriendListPresenter.this.page == 1) {
                            getMvpView().showUsers(userInfos);
                        } else {
                            getMvpView().appendUsers(userInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (FamilyFriendListPresenter.this.page == 1) {
                            getMvpView().showLoadError(e.getMessage());
                        } else {
                            getMvpView().showMessage(e.getMessage());
                            // Example: page 2 is shown, loadNextPage sets page to 3, that request
                            // fails, and page drops back to 2, so the next call asks for 3 again.
                            FamilyFriendListPresenter.this.page--;
                        }
                    }
                });
    }

    public void loadNextPage() {
        loadPage(page + 1);
    }

    public void refresh() {
        loadPage(1);
    }
}
