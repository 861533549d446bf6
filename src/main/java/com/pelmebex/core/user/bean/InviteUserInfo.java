/*
 * Holds the inviter's nick and uid, whether they are in a room, that room's uid and the invite
 * source.
 */
package com.pelmebex.core.user.bean;

import lombok.Data;

/**
 * For the boolean named isInRoom, Lombok generates isInRoom() and setInRoom().
 */
@Data
public class InviteUserInfo {

    /**
     * 邀请人昵称
     */
    private String inviteNick;

    /**
     * 邀请人uid
     */
    private long inviteUid;

    /**
     * true表示处于房间中
     * false表示不在房间中
     */
    private boolean isInRoom;

    /**
     * 房间uid
     */
    private long roomUid;

    /**
     * 邀请来源
     */
    private int fromType;
}
