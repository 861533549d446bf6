/*
 * Pages through one user's dynamics for a viewer and deletes a dynamic, passing each outcome to
 * the attached UserDynamicView. Callers set userId and viewerId first, because refresh and
 * loadMore send both to UserDynamicModel.getMyDynamic. Those requests also carry the shared page
 * counter, the fixed page size and the type filter. refresh resets the counter to 1 and loadMore
 * advances it, so loadMore continues from the last page requested. buildItems turns a fetched list
 * into adapter items, and every result callback checks mMvpView for null before calling it.
 */
package com.pelmebex.moshen.community.user_dynamic;

import android.annotation.SuppressLint;

import com.pelmebex.core.community.bean.UserDynamicItem;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserDynamicModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：用户动态界面MVP的Presenter类
 */
public class UserDynamicPresenter extends BaseMvpPresenter<UserDynamicView> {
    /**
     * Shared page counter: refresh sets it to 1 and loadMore pre-increments it, so the first
     * loadMore after a refresh asks for page 2.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Type filter passed unchanged to every getMyDynamic request.
     */
    private String dynamicTypes = "0,2";
    private UserDynamicModel dynamicModel;

    // 查看者id
    private long viewerId;
    // 他的/我的id
    private long userId;

    public UserDynamicPresenter() {
        dynamicModel = new UserDynamicModel();
    }

    /**
     * The two-argument subscriber treats a null throwable as success. The view then gets the
     * dynamicId back, or the error message on failure.
     */
    @SuppressLint("CheckResult")
    public void deleteDynamic(final long uid, long dynamicId) {
        // 统计-删除动态
        StatisticManager.Instance().onEvent("world_delete_moments", "删除动态-区分-个人主页");
        DynamicModel.get()
                .delete(uid, dynamicId)
                .compose(bindToLifecycle())
                .subscribe((String s, Throwable throwable) -> {
                    if (throwable == null) {
                        if (mMvpView != null) {
                            mMvpView.onDynamicDeleted(dynamicId);
                        }
                    } else {
                        if (mMvpView != null) {
                            mMvpView.onDeleteFailed(throwable.getMessage());
                        }
                    }
                });
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Compares raw ids, so if neither setter has been called both are 0 and this returns true.
     */
    public boolean isSelf() {
        return viewerId == userId;
    }

    @SuppressLint("CheckResult")
    public void loadMore() {
        dynamicModel.getMyDynamic(userId, dynamicTypes, ++page, pageSize, viewerId)
                .compose(bindToLifecycle())
                .subscribe((List<WorldDynamicBean> dynamicBeanList, Throwable throwable) -> {
                    if (throwable == null) {
                        if (dynamicBeanList != null) {
                            // A null list and an empty list both report "无数据" to the view without
                            // changing page.
                            if (dynamicBeanList.size() > 0) {
                                if (mMvpView != null) {
                                    mMvpView.onLoadMoreSuccess(dynamicBeanList);
                                }
                            } else {
                                if (mMvpView != null) {
                                    mMvpView.onLoadMoreFailed("无数据");
                                }
                            }
                        } else {
                            if (mMvpView != null) {
                                mMvpView.onLoadMoreFailed("无数据");
                            }
                        }
                    } else {
                        // Undoes the increment made before the request, so the next loadMore asks
                        // for the same page again.
                        page--;
                        if (mMvpView != null) {
                            mMvpView.onLoadMoreFailed(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * A type-3 item goes first only when isSelf is true, followed by one type-1 item per bean in
     * order. For example, isSelf true with two beans gives three items, and false gives two.
     */
    public List<UserDynamicItem> buildItems(List<WorldDynamicBean> dynamicBeanList, boolean isSelf) {
        List<UserDynamicItem> list = new ArrayList<>();
        if (isSelf) {
            list.add(new UserDynamicItem((byte) 3));
        }

        for (WorldDynamicBean dynamicBean : dynamicBeanList) {
            list.add(new UserDynamicItem((byte) 1, dynamicBean));
        }
        return list;
    }

    @SuppressLint("CheckResult")
    public void refresh() {
        // Reset before the request and left at 1 even if the request fails.
        page = 1;
        dynamicModel.getMyDynamic(userId, dynamicTypes, page, pageSize, viewerId)
                .compose(bindToLifecycle())
                .subscribe((List<WorldDynamicBean> dynamicBeanList, Throwable throwable) -> {
                    if (throwable == null) {
                        if (dynamicBeanList != null && dynamicBeanList.size() > 0) {
                            if (mMvpView != null) {
                                mMvpView.onRefreshSuccess(dynamicBeanList);
                            }
                        } else {
                            if (mMvpView != null) {
                                mMvpView.onRefreshFailed("无数据");
                            }
                        }
                    } else {
                        if (mMvpView != null) {
                            mMvpView.onRefreshFailed(throwable.getMessage());
                        }
                    }
                });
    }

    public void setViewerId(long viewerId) {
        this.viewerId = viewerId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
