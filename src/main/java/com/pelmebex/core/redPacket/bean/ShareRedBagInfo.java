/*
 * Serializable pair of a time as a long and a packet total as a double, exposed through plain
 * getters and setters that perform no checks.
 */
package com.pelmebex.core.redPacket.bean;

import java.io.Serializable;

public class ShareRedBagInfo implements Serializable {

    /**
     * 用户注册时间
     */
    private long createTime;

    /**
     * 用户总红包
     */
    private double packetNum;

    public long getCreateTime() {
        return createTime;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }
}
