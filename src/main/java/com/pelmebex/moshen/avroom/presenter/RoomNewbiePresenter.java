/*
 * Pages through the newbie pool, 20 entries per request. pageIndex is set to 1 on refresh and
 * advanced by one otherwise, before each request. A refresh replaces the view's list through
 * showPool, and a load-more appends through showMorePool. A null result shows an empty-state
 * message on refresh and an end-of-list error on load-more.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.core.bean.RoomNewbieInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.newbie.NewbiePoolView;
import com.pelmebex.moshen.newbie.NewbieRepository;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RoomNewbiePresenter extends BaseMvpPresenter<NewbiePoolView> {

    /**
     * Starts at 0, so a first call without refresh also requests page 1. A refresh followed by two
     * load-mores requests pages 1, 2 and 3.
     */
    private int pageIndex = 0;

    public int getPageIndex() {
        return pageIndex;
    }

    public void loadNewbies(final boolean refresh) {

        if (refresh) {
            pageIndex = 1;
        } else {
            // Advanced before the request and not restored when it fails or returns null, so the
            // next load-more asks for the page after this one.
            pageIndex++;
        }

        NewbieRepository.getInstance().fetchPool(pageIndex, 20)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<RoomNewbieInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<RoomNewbieInfo> infoList) {
                        // Only null selects the no-data branch; an empty list still goes to
                        // showPool or showMorePool.
                        if (infoList != null) {
                            if (mMvpView != null) {
                                if (refresh) {
                                    mMvpView.showPool(infoList);
                                } else {
                                    mMvpView.showMorePool(infoList);
                                }
                            }
                        } else {
                            if (mMvpView != null) {
                                if (refresh) {
                                    mMvpView.showPoolMessage("暂无数据");
                                } else {
                                    mMvpView.showPoolError("已经到底啦");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMvpView != null) {
                            // Failures go to showPoolMessage whether or not this was a refresh.
                            mMvpView.showPoolMessage(e.getMessage());
                        }
                    }
                });
    }
}
