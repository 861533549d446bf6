// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomInfo implements Serializable {
    private String roomId;
    private String name;
    private String creator;
    private int onlineUserCount;
    private Map<String, Object> extension;

    public ChatRoomInfo(String roomId) { this.roomId = roomId; }

    public String getRoomId() { return roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public int getOnlineUserCount() { return onlineUserCount; }
    public void setOnlineUserCount(int onlineUserCount) { this.onlineUserCount = onlineUserCount; }
    public Map<String, Object> getExtension() { return extension; }
    public void setExtension(Map<String, Object> extension) { this.extension = extension; }
}
