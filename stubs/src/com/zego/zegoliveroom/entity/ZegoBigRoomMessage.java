// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoliveroom.entity;

/** A message sent to the room. */
public class ZegoBigRoomMessage {
    public String messageID;
    public String fromUserID;
    public String fromUserName;
    public int messageCategory;
    public int messageType;
    public String content;
}
