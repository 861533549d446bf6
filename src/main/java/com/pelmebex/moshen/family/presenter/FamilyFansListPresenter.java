/*
 * Loads the current user's fans 20 at a time into a FansView. refresh asks for page 1 and
 * loadNextPage for one past the current page; a loading flag turns away calls while a request is
 * pending and tells the view to wait. Page 1 results replace what the view shows and later pages
 * are appended.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.FansListInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.family.contract.FansView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 我的粉丝
 */

public class FamilyFansListPresenter extends BaseMvpPresenter<FansView> {
    private int page = 1;
    private boolean loading = false;

    private void loadFansList(int page) {
        // The wait text is chosen by the pending request's page, e.g. a refresh pressed during a
        // page-3 load gets showMessage rather than showLoadError.
        if (loading) {
            if (getMvpView() == null)
                return;
            if (this.page == 1)
                getMvpView().showLoadError("正在加载,请稍后...");
            else
                getMvpView().showMessage("正在加载,请稍后...");
            return;
        }
        // page moves to the requested value before the request so the callbacks can read which
        // page they belong to.
        this.page = page;
        loading = true;

        AttentionModel.get().getFansList(
                AuthModel.get().getCurrentUid(),
                this.page,
                20
        )
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<FansListInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FansListInfo fansInfos) {
                        loading = false;
                        // The field still matches this request, because loading blocks any call
                        // that would change it.
                        if (FamilyFansListPresenter.this.page == 1) {
                            getMvpView().showFans(fansInfos);
                        } else {
                            getMvpView().appendFans(fansInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // A failed refresh leaves page at 1, so a refresh started from page 3 that
                        // fails still drops to 1; a failed later page steps back one, e.g. a
                        // failed page 4 leaves 3 and the next loadNextPage retries 4.
                        if (FamilyFansListPresenter.this.page == 1) {
                            getMvpView().showLoadError(e.getMessage());
                        } else {
                            getMvpView().showMessage(e.getMessage());
                            FamilyFansListPresenter.this.page--;
                        }
                    }
                });
    }

    public void loadNextPage() {
        loadFansList(this.page + 1);
    }

    public void refresh() {
        loadFansList(1);
    }
}
