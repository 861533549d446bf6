// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoliveroom.entity;

/** A user who entered or left the room. */
public class ZegoUserState {
    public String userID;
    public String userName;
    public int updateFlag;
    public int roomRole;
}
