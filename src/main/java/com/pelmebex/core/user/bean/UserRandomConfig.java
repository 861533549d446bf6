package com.pelmebex.core.user.bean;

import lombok.Data;

/**
 * 系统随机用户配置信息
 **/
@Data
public class UserRandomConfig {
    /**
     * 随机昵称
     */
    private boolean nick;
    /**
     * 随机头像
     */
    private boolean avatar;
}
