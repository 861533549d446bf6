/*
 * Fetches one page of newbie greeting messages from NewbieRepository, five at a time, and passes
 * the result to NewbieMessageView. A null result shows a fixed placeholder error text instead, and
 * a failure shows the exception message.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.core.bean.RoomNewbieMessageInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.newbie.NewbieMessageView;
import com.pelmebex.moshen.newbie.NewbieRepository;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class RoomNewbieHellowWordPresenter extends BaseMvpPresenter<NewbieMessageView> {

    private int offset = 0;
    /**
     * Fixed page size sent with every request; only the page number varies per call.
     */
    private int pageSize = 5;

    public int getOffset() {
        return offset;
    }

    public void loadHelloWords(int pageNum) {
        // bindToLifecycle ends the subscription with the presenter's lifecycle, so late results
        // are not delivered.
        NewbieRepository.getInstance().fetchMessages(pageNum, pageSize)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<RoomNewbieMessageInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RoomNewbieMessageInfo newbieMessageInfo) {
                        // A null result is treated as having no data rather than as an error.
                        if (newbieMessageInfo != null) {
                            if (mMvpView != null) {
                                mMvpView.showNewbieMessage(newbieMessageInfo);
                            }
                        } else {
                            if (mMvpView != null) {
                                mMvpView.showNewbieError("暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMvpView != null) {
                            mMvpView.showNewbieError(e.getMessage());
                        }
                    }
                });
    }
}
