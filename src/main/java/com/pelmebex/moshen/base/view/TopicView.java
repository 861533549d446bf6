/*
 * Callbacks for topic loading: hide the loading state, show a topic list, or report a topic error
 * or a toast, both as plain strings.
 */
package com.pelmebex.moshen.base.view;

import com.pelmebex.core.miniworld.bean.TopicInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface TopicView extends MvpView {

    void hideLoading();

    /**
     * 话题展示
     *
     * @param infos
     */
    void showTopics(List<TopicInfo> infos);

    /**
     * 话题错误展示
     *
     * @param message
     */
    void showTopicError(String message);


    /**
     * 提示展示
     *
     * @param message
     */
    void showToast(String message);

}
