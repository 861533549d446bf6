/*
 * Lombok data holder pairing a team id with a full user profile.
 */
package com.pelmebex.core.room.pk.bean;

import com.pelmebex.core.user.bean.UserInfo;

import lombok.Data;

/**
 * pk进行中的队员(包括已经下麦的)
 */
@Data
public class PKMemberInfo {
    private int teamId;

    private UserInfo userInfo;
}
