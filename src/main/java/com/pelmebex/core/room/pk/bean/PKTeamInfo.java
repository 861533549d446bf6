package com.pelmebex.core.room.pk.bean;

import com.pelmebex.core.user.bean.UserInfo;

import java.util.List;

import lombok.Data;

/**
 * @file : PKTeamInfo
 * @description : PK组队
 */
@Data
public class PKTeamInfo {
    // 组队状态:无队伍
    public static final int TEAM_NONE = 0;
    // 组队状态：队伍A
    public static final int TEAM_BLUE = 1;
    // 组队状态：队伍B
    public static final int TEAM_RED = 2;
    // 队伍 TEAM_BLUE:队伍A;TEAM_RED:队伍B
    private int team;
    // PK分数
    private long score;
    // mvp
    private String mvp;
    // 守护者
    private UserInfo protector;
    // 守护者获得的PK分数
    private long protecScore;
    // 队伍成员
    private List<PKTeamMember> teamMembers;
}
