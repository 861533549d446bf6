package com.pelmebex.core.luckymoney;

import lombok.Data;

/**
 * 红包用户信息
 */
@Data
public class LuckyMoneyUserInfo {
    /** 用户id */
    private String uid;
    /** 头像 */
    private String avatar;
    /** 昵称 */
    private String nick;
    /** 红包金额 */
    private double amount;
    /** 手气是否最佳*/
    private boolean luckiest;
    /** 创建时间 */
    private long createTime;
    /**更新时间 */
    private long updateTime;
}
