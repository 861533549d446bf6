/*
 * Serializable team record combining group settings, manager, muted and member counts, family
 * data, earnings, and one member's uid, role and mute flag.
 */
package com.pelmebex.core.team.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class TeamInfo implements Serializable{

    private String id;
    private String tid;
    private String name;
    private String uid;//群主的uid
    private String familyId; //家族id
    private String icon;//群的头像
    private String description;
    private int managerCount; //管理员数量
    private int disabledCount; //禁言数量
    private int memberCount; //成员数量
    private String createTime;
    private String updateTime;
    private long familyAccount; //家族数量
    /**
     * For boolean fields named with an is prefix, Lombok drops the prefix in generated names,
     * giving isExists() and setExists() rather than isIsExists().
     */
    private boolean isExists; //是否创建家族
    private boolean isVerify; //开启审核
    private double totalAmount; //总收益
    private String memberUid;  //家族成员uid
    private int role;           //角色
    private boolean isPromt;   //成员禁言
    private boolean isDisplayAccount; //加入家族是否显示ID
}
