/*
 * Extends the simple user record with team chat details: account number, chat id, role type and
 * mute flag. Lombok generates the accessors, and isAdmin reads the role against the TYPE
 * constants.
 */
package com.pelmebex.core.module_hall.hall.bean;

import com.pelmebex.core.user.bean.SimpleUserInfo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HTeamMember extends SimpleUserInfo implements Serializable {
    /**
     * Allowed values for roleType, from owner (1) to ordinary member (3).
     */
    public interface TYPE{
        /**
         * 群主
         */
        int TEAM_OWNER=1;
        /**
         * 管理员
         */
        int TEAM_ADMIN=2;
        /**
         * 普通
         */
        int TEAM_NORMAL=3;
    }
    private String avatar;
    /**
     * 账号
     */
    private long erbanNo;
    private long chatId;
    private int roleType;
    /**
     * 禁言状态 false:没禁言
     */
    private boolean bannedStatus;

    /**
     * 是否是管理员
     */
    public boolean isAdmin(){
        // The owner counts as an admin too, so roleType 1 or 2 gives true; 3, or any value outside
        // the TYPE set, gives false.
        return roleType == TYPE.TEAM_OWNER || roleType == TYPE.TEAM_ADMIN;
    }

}
