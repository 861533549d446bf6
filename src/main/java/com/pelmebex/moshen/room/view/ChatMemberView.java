/*
 * MVP view contract for one chat room member: results of mic operations and member changes,
 * flagged by opt.
 */
package com.pelmebex.moshen.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface ChatMemberView extends MvpView {

    void onMicResult(int errorCode, String errorMsg, boolean success);

    void onMemberChanged(ChatRoomMember chatRoomMember, boolean opt);
}
