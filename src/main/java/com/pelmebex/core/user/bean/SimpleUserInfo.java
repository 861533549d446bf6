package com.pelmebex.core.user.bean;

import com.pelmebex.core.level.UserLevelVo;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户简单信息
 **/
@Data
public class SimpleUserInfo implements Serializable {
    /**
     * uid:用户uid
     */
    private long uid;
    /**
     * 用户昵称
     */
    private String nick;
    /**
     * 用户性别
     */
    private int gender;
    /**
     * 用户等级信息
     */
    private UserLevelVo userLevelVo;
}
