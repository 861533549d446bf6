/*
 * Callbacks the presenter uses to report refresh, load-more and delete results. Failure callbacks
 * carry either an error message or a no-data text.
 */
package com.pelmebex.moshen.community.user_dynamic;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * 文件描述：用户动态界面MVP的View接口
 */
public interface UserDynamicView extends MvpView {
    void onLoadMoreFailed(String message);

    void onRefreshSuccess(List<WorldDynamicBean> dynamicBeanList);

    void onRefreshFailed(String message);

    void onLoadMoreSuccess(List<WorldDynamicBean> dynamicBeanList);

    void onDeleteFailed(String message);

    void onDynamicDeleted(long dynamicId);
}
