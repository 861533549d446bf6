/*
 * Adds delivery of a full member list and a state reset callback to MemberBaseView.
 */
package com.pelmebex.moshen.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface MemberListView extends MemberBaseView {

    void showMemberList(List<ChatRoomMember> chatRoomMembers);

    void onStateReset();
}
