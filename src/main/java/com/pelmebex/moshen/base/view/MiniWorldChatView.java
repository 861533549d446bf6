package com.pelmebex.moshen.base.view;

import com.pelmebex.core.miniworld.bean.MWChatInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * Description: 聊天界面
 *
 */
public interface MiniWorldChatView extends MvpView {

    /**
     * Chat screen callbacks for loading, messages, events and toasts.
     */
    void hideLoading();

    /**
     * 聊天信息展示
     *
     * @param info
     */
    void showChatInfo(MWChatInfo info);

    /**
     * 清空消息
     */
    void clearMessages();

    /**
     * 消息详情展示
     *
     * @param title
     */
    void showWarning(String title);

    /**
     * 消息详情展示
     *
     * @param message
     */
    void showMessage(String message);

    /**
     * 事件展示
     *
     * @param event
     */
    void showEvent(int event, Object... args);


    /**
     * 提示展示
     *
     * @param message
     */
    void showToast(String message);

}
