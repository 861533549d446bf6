/*
 * Holds one income: both users, the gift with its count, the gold, diamond and money amounts and
 * when it was recorded.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One income record of the bills: a gift received, a chat income or a withdrawal.
 */
@Data
public class IncomeInfo implements Serializable {
    private long uid;
    private String userNick;
    private String userAvatar;
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    private int giftId;
    private String giftName;
    private String giftPic;
    private int giftNum;
    private long goldNum;
    private double diamondNum;
    private double money;
    private long recordTime;
}
