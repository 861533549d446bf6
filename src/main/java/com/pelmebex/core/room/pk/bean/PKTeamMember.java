package com.pelmebex.core.room.pk.bean;

import lombok.Data;

/**
 * @file : PKTeamMember
 * @description : PK 组队成员信息
 */
@Data
public class PKTeamMember {
    // 用户ID
    private String uid;
    // ID
    private String erbanNo;
    // 昵称
    private String nick;
    // 性别
    private int gender;
    // 头像
    private String avatar;
    // 个性签名
    private String userDesc;
}
