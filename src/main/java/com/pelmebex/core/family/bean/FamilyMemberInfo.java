/*
 * Holds one family member, whose position is compared against the level constants, together with a
 * selection flag kept on the member that starts unselected.
 */
package com.pelmebex.core.family.bean;

import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class FamilyMemberInfo implements Serializable {
    /**
     * These match FamilyInfo's LEVEL constants, so position reads the same in both classes.
     */
    public static final int LEVEL_PATRIARCH = 10;         // 族长
    public static final int LEVEL_MEMBER = 0;         // 成员

    private long uid;                   //uid
    private String name;                //昵称
    private String icon;                //头像
    private int position; //角色,10:族长
    private long money;
    private long erbanNo;
    private boolean isSelect = false; // 是否被选中
    private int gender; // 性别
    private NobleInfo nobleUsers; // 贵族vip
    private UserLevelVo userLevelVo;

}
