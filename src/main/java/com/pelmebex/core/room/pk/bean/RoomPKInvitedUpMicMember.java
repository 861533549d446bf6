/*
 * Value type of the invite map that RoomPkAttachment reads and writes with Gson.
 */
package com.pelmebex.core.room.pk.bean;

import lombok.Data;

/**
 * 直接同意pk用户信息
 */
@Data
public class RoomPKInvitedUpMicMember {
    private String uid;
    private String nick;
    private int groupType;
    private int position;
}
