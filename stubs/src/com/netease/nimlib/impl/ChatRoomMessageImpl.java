// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    ChatRoomMessageExtension extension;
    boolean highPriority;

    public ChatRoomMessageImpl(String roomId, MsgTypeEnum msgType) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType);
    }

    public static ChatRoomMessageImpl anchor(String roomId, long time) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.undef);
        m.time = time;
        return m;
    }

    @Override
    IMMessageImpl newInstance() {
        return new ChatRoomMessageImpl(sessionId, msgType);
    }

    @Override
    void fillCopy(IMMessageImpl m, String sessionId, MsgDirectionEnum direct) {
        super.fillCopy(m, sessionId, direct);
        ((ChatRoomMessageImpl) m).extension = extension;
    }

    @Override public ChatRoomMessageExtension getChatRoomMessageExtension() { return extension; }
    @Override public boolean isHighPriorityMessage() { return highPriority; }
}
