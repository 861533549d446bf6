/*
 * Base MVP view contract for member screens: one updated member, or an operation error code and
 * message.
 */
package com.pelmebex.moshen.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface MemberBaseView extends MvpView {

    void onMemberUpdated(ChatRoomMember chatRoomMember);

    void onOperationError(int errorCode, String errorMsg);
}
