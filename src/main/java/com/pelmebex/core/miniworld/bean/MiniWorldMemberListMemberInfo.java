/*
 * Describes one member entry with profile fields, level info, several flags and a current room id.
 */
package com.pelmebex.core.miniworld.bean;

import com.pelmebex.core.level.UserLevelVo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MiniWorldMemberListMemberInfo implements Serializable {
    private long uid;
    private String nick;
    private int gender;
    private String avatar;
    private int promtFlag;
    private int muteFlag;
    private boolean ownerFlag;
    private boolean onlineFlag;
    /**
     * Boxed Long, so it may be null, unlike the primitive uid.
     */
    private Long currentRoomUid;
    private UserLevelVo userLevelVo;
}
