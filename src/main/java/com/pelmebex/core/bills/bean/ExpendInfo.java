/*
 * Holds one expense: the user and the target user, the gift with its count, the gold and money
 * amounts and when it was recorded.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One expense record of the bills: a gift sent or a charge.
 */
@Data
public class ExpendInfo implements Serializable {
    private long uid;
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    private int giftId;
    private String giftName;
    private String giftPic;
    private int giftNum;
    private long goldNum;
    private double money;
    /**
     * The text shown for a charge record's amount.
     */
    private String showStr;
    private long recordTime;
}
