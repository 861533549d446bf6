/*
 * Lombok @Data bean of one online member, keyed by account, with three role flags.
 */
package com.pelmebex.core.room.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A member of the room's online list, with the roles that order the list.
 */
@Data
public class OnlineChatMember implements Serializable {
    private String account;
    private boolean isOnMic;
    private boolean isAdmin;
    private boolean isRoomOwner;
}
