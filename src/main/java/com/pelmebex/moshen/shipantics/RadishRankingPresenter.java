/*
 * Loads pages of 20 ranking entries for a date type from BoxModel and routes each answer to
 * RadishRankingView depending on whether the call was a refresh. The view also reads the page
 * counter through getPage to decide how to treat each answer, so the counter must match the
 * request being answered when a callback runs.
 */
package com.pelmebex.moshen.shipantics;

import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;

import treasure.box.data.model.BoxModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class RadishRankingPresenter extends BaseMvpPresenter<RadishRankingView> {
    /**
     * Stays 0 until the first load; a refresh sets it to 1.
     */
    private int page = 0;

    public int getPage() {
        return page;
    }

    /**
     * A refresh resets to page 1, while a load-more advances the page before the request and
     * steps it back if that request fails.
     */
    public void loadRanking(final boolean refresh, int date_type) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        // Page numbers start at 1 and the page size is fixed at 20; the stream is composed with
        // bindToLifecycle before subscribing.
        BoxModel.get().getBoxRanking(date_type, page, 20)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<BoxRankingInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BoxRankingInfo rankingInfo) {
                        if (rankingInfo != null) {
                            // Each callback checks mMvpView first, so an answer that arrives when
                            // there is no view is dropped.
                            if (mMvpView != null) {
                                if (refresh) {
                                    mMvpView.showRankingInfo(rankingInfo);
                                }else {
                                    mMvpView.appendRankingInfo(rankingInfo);
                                }
                            }
                        } else {
                            //数据返回为空
                            if (mMvpView != null) {
                                // A null answer counts as a load error for a refresh and as the
                                // end of the data for a load-more.
                                if (refresh) {
                                    mMvpView.showLoadError("暂无数据");
                                }else {
                                    mMvpView.showLoadEnd("已经到底啦");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mMvpView != null) {
                            mMvpView.showLoadError(throwable.getMessage());
                        }
                        // Stepped back only after the view has read the failed page.
                        if (!refresh) {
                            page--;
                        }
                    }
                });
    }
}
