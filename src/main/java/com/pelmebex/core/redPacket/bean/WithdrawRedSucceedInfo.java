/*
 * Serializable result type of getRedWithdraw, holding packetNum as a double and the uid as a long
 * behind plain accessors.
 */
package com.pelmebex.core.redPacket.bean;

import java.io.Serializable;

/**
 * 提现成功
 */
public class WithdrawRedSucceedInfo implements Serializable {
    /**
     * 提现金额
     */
    private double packetNum;
    /**
     * 用户id
     */
    private long uid;

    public double getPacketNum() {
        return packetNum;
    }

    public long getUid() {
        return uid;
    }

    /**
     * The int argument widens to double, so 5 is stored and returned as 5.0.
     */
    public void setPacketNum(int packetNum) {
        this.packetNum = packetNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
