/*
 * Loads the community system-notice list in batches of 20 and deletes single notices. Each request
 * after the first is cursor-based: it passes the id of the last notice received. The page field
 * counts how many pages the view has asked for and is read back through getPage. Results and
 * errors go to the view only while one is attached.
 */
package com.pelmebex.moshen.home.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.community.bean.CommunityNoticeInfo;
import com.pelmebex.core.home.model.CommunityNoticeModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.home.view.CommunityNoticeView;

import io.reactivex.functions.BiConsumer;

import java.util.List;

/**
 * description： 社区-系统通知列表
 */
public class CommunityNoticePresenter extends BaseMvpPresenter<CommunityNoticeView> {

    /**
     * 0 until the first refresh sets it to 1.
     */
    private int page = 0;
    private int pageSize=20;

    /**
     * The cursor for the next load. It is null until a non-empty batch arrives and is replaced by
     * every later non-empty batch.
     */
    private Long lastMsgId;

    /**
     * 刷新
     */
    public void refresh(long uid) {
        page = 1;
        // Passes null rather than the stored cursor, so a refresh always starts from the newest
        // notices.
        loadNotices(uid, null);
    }

    /**
     * 加载更多
     */
    public void loadMore(long uid) {
        // The counter moves ahead before the request and is rolled back on failure. For example,
        // page 3 becomes 4, and a failed load returns it to 3.
        page++;
        loadNotices(uid, lastMsgId);
    }

    @SuppressLint("CheckResult")
    private void loadNotices(long uid, Long lastMsgId) {
        CommunityNoticeModel.get().getMsg(uid, lastMsgId, pageSize).compose(bindToLifecycle()).subscribe(new BiConsumer<List<CommunityNoticeInfo>, Throwable>() {
            @Override
            public void accept(List<CommunityNoticeInfo> communityNoticeInfos, Throwable throwable) throws Exception {
                if (throwable == null) {
                    if (communityNoticeInfos != null && communityNoticeInfos.size() > 0) {
                        // The last item's id becomes the cursor that loadMore sends next.
                        CommunityNoticePresenter.this.lastMsgId = communityNoticeInfos.get(communityNoticeInfos.size() - 1).getMsgId();
                        if (mMvpView != null) {
                            mMvpView.showNotices(communityNoticeInfos);
                        }
                    } else {
                        // An empty batch leaves both the cursor and page unchanged and only shows
                        // a text notice.
                        if (mMvpView != null) {
                            mMvpView.showNotice("无数据");
                        }
                    }
                } else {
                    page--;
                    if (mMvpView != null) {
                        mMvpView.showNotice(throwable.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 删除系统通知
     */
    @SuppressLint("CheckResult")
    public void deleteNotice(long id) {
        CommunityNoticeModel.get().delete(id).compose(bindToLifecycle()).subscribe(new BiConsumer<String, Throwable>() {
            @Override
            public void accept(String s, Throwable throwable) throws Exception {
                if (throwable == null) {
                    if (mMvpView != null) {
                        mMvpView.hideNotice();
                    }
                } else {
                    if (mMvpView != null) {
                        mMvpView.showMessage(throwable.getMessage());
                    }
                }
            }
        });
    }

    public int getPage() {
        return page;
    }
}
