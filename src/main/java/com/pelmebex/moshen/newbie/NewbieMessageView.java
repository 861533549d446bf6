/*
 * Callbacks for one RoomNewbieMessageInfo result or a failure message string.
 */
package com.pelmebex.moshen.newbie;

import com.pelmebex.core.bean.RoomNewbieMessageInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * 新人消息View
 * <p>
 */
public interface NewbieMessageView extends MvpView {

    void showNewbieMessage(RoomNewbieMessageInfo messageInfo);

    void showNewbieError(String message);
}
