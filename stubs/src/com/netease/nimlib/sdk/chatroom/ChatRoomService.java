// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.impl.ChatRooms;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;

public class ChatRoomService {
    private static ChatRooms rooms() {
        return NimCore.get().rooms();
    }

    /** retryCount: how often the real client would retry; the in-process room answers at once. */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return rooms().enter(data);
    }

    public void exitChatRoom(String roomId) {
        rooms().exit(roomId);
    }

    public int getEnterErrorCode(String roomId) {
        return rooms().enterError(roomId);
    }

    /**
     * resend is ignored here; in the SDK it marks the message as a retry of one that failed to
     * send.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return rooms().send(message);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return rooms().fetchInfo(roomId);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return rooms().fetchMembers(roomId, type, time, limit);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return rooms().fetchMembersByIds(roomId, accounts);
    }

    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        return rooms().fetchQueue(roomId);
    }

    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        return rooms().updateQueue(roomId, key, value, false);
    }

    /** isTransient: the entry goes when the member that offered it leaves the room. */
    public InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient) {
        return rooms().updateQueue(roomId, key, value, isTransient);
    }

    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        return rooms().pollQueue(roomId, key);
    }

    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        return rooms().kick(roomId, account, notifyExtension);
    }

    public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
        return rooms().mark(true, isAdd, option);
    }

    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        return rooms().mark(false, isAdd, option);
    }

    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
        return rooms().updateMyRole(roomId, update, needNotify, notifyExtension);
    }

    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        return rooms().history(roomId, startTime, limit, direction, types);
    }
}
