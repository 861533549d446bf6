/*
 * Team member bean holding profile data, group ids, role and mute flags, with a static helper that
 * maps a role code to its display label.
 */
package com.pelmebex.core.team.bean;

import com.pelmebex.core.level.UserLevelVo;

import lombok.Data;

@Data
public class TeamMemberInfo {
    public static final int ROLE_TEAM_OWNER = 1;
    public static final int ROLE_TEAM_MANAGER = 2;
    public static final int ROLE_TEAM_MEMBER = 3;
    private String id;
    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private String account;//云信account
    private String teamNick; //群昵称
    private String familyId; //家族id
    private String chatId; //家族群id
    private String tid; //云信群id
    private int role;// 1 群主 2 管理员 3 成员
    private boolean isPromt; //群成员禁言
    private boolean isDisable; //整个群是否禁言
    private String createTime;//创建时间
    private UserLevelVo userLevelVo;


    /**
     * Owner and manager codes get their own labels; every other value, including 3 and unknown
     * codes such as 0, falls to the ordinary member label.
     */
    public static String getTeamMemberRoleName(int Role){
        switch (Role){
            case ROLE_TEAM_OWNER: return "群主";
            case ROLE_TEAM_MANAGER: return "管理员";
            default:
                return "普通成员";
        }
    }
}
