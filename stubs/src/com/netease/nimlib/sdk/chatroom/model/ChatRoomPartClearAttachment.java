// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Map;

public class ChatRoomPartClearAttachment extends ChatRoomNotificationAttachment {
    private final Map<String, String> contentMap;

    public ChatRoomPartClearAttachment(String operator, Map<String, String> contentMap) {
        super(NotificationType.ChatRoomQueueBatchChange, operator, null, null, null);
        this.contentMap = contentMap;
    }

    public Map<String, String> getContentMap() { return contentMap; }
}
