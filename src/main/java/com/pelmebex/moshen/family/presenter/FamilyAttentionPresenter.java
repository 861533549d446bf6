/*
 * Loads the current user's attention list 20 items at a time into an AttentionView. refresh
 * requests page 1 and loadNextPage the page after the current one; a loading flag turns away calls
 * while a request is pending and tells the view to wait. Page 1 results replace the view's list
 * and later pages are appended.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.family.contract.AttentionView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FamilyAttentionPresenter extends BaseMvpPresenter<AttentionView> {

    private int page = 1;
    private boolean loading = false;

    private void loadAttentionList(int page) {
        // The wait text is chosen by this.page, the page of the pending request, so a refresh
        // pressed during a page-3 load gets showMessage, not showLoadError.
        if (loading) {
            if (getMvpView() == null)
                return;
            if (this.page == 1)
                getMvpView().showLoadError("正在加载,请稍后...");
            else
                getMvpView().showMessage("正在加载,请稍后...");
            return;
        }
        // page is advanced before the request; a failed load restores the previous page.
        final int previousPage = this.page;
        this.page = page;
        loading = true;

        AttentionModel.get().getAttentionList(
                AuthModel.get().getCurrentUid(),
                this.page,
                20
        )
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<AttentionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<AttentionInfo> attentionInfos) {
                        loading = false;
                        // Reads the field rather than the argument; since loading blocks new
                        // calls, it still equals the page this request was made for.
                        if (FamilyAttentionPresenter.this.page == 1) {
                            getMvpView().showAttentions(attentionInfos);
                        } else {
                            getMvpView().appendAttentions(attentionInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (FamilyAttentionPresenter.this.page == 1) {
                            getMvpView().showLoadError(e.getMessage());
                        } else {
                            getMvpView().showMessage(e.getMessage());
                        }
                        // Restores after the view is told, e.g. a refresh from page 3 that fails
                        // puts page back to 3, so the next loadNextPage asks for page 4.
                        FamilyAttentionPresenter.this.page = previousPage;
                    }
                });
    }

    public void loadNextPage() {
        loadAttentionList(this.page + 1);
    }

    public void refresh() {
        loadAttentionList(1);
    }
}
