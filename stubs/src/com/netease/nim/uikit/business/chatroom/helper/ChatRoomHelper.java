// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.chatroom.helper;

import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.Map;

/** Carries the sender's room role in a chat room message's remote extension. */
public class ChatRoomHelper {
    private static final String KEY_TYPE = "type";

    public static void buildMemberTypeInRemoteExt(ChatRoomMessage message, String roomId) {
        ChatRoomMember me = NimCore.get().rooms().member(roomId, NimCore.get().account());
        if (me == null) return;
        Map<String, Object> ext = message.getRemoteExtension() == null ? new HashMap<String, Object>() : new HashMap<>(message.getRemoteExtension());
        ext.put(KEY_TYPE, me.getMemberType().name());
        message.setRemoteExtension(ext);
    }

    public static MemberType getMemberTypeByRemoteExt(ChatRoomMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        Object type = ext == null ? null : ext.get(KEY_TYPE);
        if (type == null) return MemberType.UNKNOWN;
        try {
            return MemberType.valueOf(type.toString());
        } catch (IllegalArgumentException e) {
            return MemberType.UNKNOWN;
        }
    }
}
