/*
 * Loads a treasure box's ranking from BoxRankingModel 20 entries at a time and passes it to the
 * view. A refresh restarts at page 1 and replaces the list, while load-more asks for the next page
 * and appends to it. The current page is the only state, and it is kept between calls.
 */
package com.pelmebex.moshen.treasure_box.presenter;

import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.treasurebox.data.BoxRankingModel;
import com.pelmebex.moshen.treasurebox.data.BoxRankingView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class BoxRankingPresenter extends BaseMvpPresenter<BoxRankingView> {
    /**
     * Starts at 0, so a load-more before any refresh asks for page 1.
     */
    private int page=0;

    public int getPage() {
        return page;
    }

    /**
     * The page is advanced before the request; a failed load-more steps it back, so the next
     * attempt asks for that page again.
     */
    public void loadRanking(final boolean refresh, int treaseId){
        if(refresh){
            page=1;
        } else {
            page+=1;
        }
        // bindToLifecycle ties the request to the presenter's lifecycle.
        BoxRankingModel.getInstance()
                .getBoxRanking(treaseId,page,20)
                .compose(this.bindToLifecycle())
                .subscribe(new SingleObserver<BoxRankingInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BoxRankingInfo info) {
                        // A null body counts as no data: a refresh shows "暂无数据" (no data yet) and
                        // load-more shows "已经到底啦" (reached the end). The page counter is not
                        // stepped back in this case.
                        if(info!=null){
                            // The view can be detached before the response arrives, so each
                            // callback checks for it before use.
                            if(mMvpView!=null) {
                                if(refresh){
                                    mMvpView.setRankingData(info);
                                } else {
                                    mMvpView.appendRanking(info);
                                }
                            }
                        } else {
                            if(mMvpView!=null) {
                                if(refresh){
                                    mMvpView.showRefreshError("暂无数据");
                                } else {
                                    mMvpView.showLoadMoreError("已经到底啦");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMvpView!=null){
                            if(refresh){
                                mMvpView.showRefreshError(e.getMessage());
                            } else {
                                mMvpView.showLoadMoreError(e.getMessage());
                            }
                        }
                        // The page is stepped back even when no view is attached to show the
                        // error.
                        if(!refresh){
                            page-=1;
                        }
                    }
                });
    }
}
