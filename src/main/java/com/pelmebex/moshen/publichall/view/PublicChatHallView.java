/*
 * Contract the public chat hall screen implements so its presenter can hand it a message list with
 * a gap count, or an error text.
 */
package com.pelmebex.moshen.publichall.view;

import com.pelmebex.core.public_chat_hall.bean.PublicChatHallMessage;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface PublicChatHallView extends MvpView {
        void showPublicMessages(List<PublicChatHallMessage> messages, int gapCount);

        void showErrorMessage(String message);
}
