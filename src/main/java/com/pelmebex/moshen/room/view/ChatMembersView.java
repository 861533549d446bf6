/*
 * Extends OnlineMembersView with a chat room member list and a member count.
 */
package com.pelmebex.moshen.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface ChatMembersView extends OnlineMembersView {

    void showChatMembers(List<ChatRoomMember> chatRoomMemberList, int memberCount);
}
