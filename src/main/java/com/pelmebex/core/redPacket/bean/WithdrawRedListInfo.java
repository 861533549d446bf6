/*
 * Serializable entry of the list that getRedList returns. Its four ints are reached through
 * accessors, while isSelected is a public mutable field. The int packetId matches the int type of
 * the id that getRedWithdraw takes.
 */
package com.pelmebex.core.redPacket.bean;

import java.io.Serializable;

/**
 * 可提现红包列表
 */
public class WithdrawRedListInfo implements Serializable {
    /**
     * 红包id
     */
    private int packetId;
    /**
     * 红包数量
     */
    private int packetNum;
    /**
     * 红包状态
     */
    private int prodStauts;
    /**
     * 红包编号
     */
    private int seqNo;

    /**
     * Code reads and writes this field directly; it starts as false on each new entry, and no
     * other member of the class reads it.
     */
    public boolean isSelected;

    public int getPacketId() {
        return packetId;
    }

    public int getPacketNum() {
        return packetNum;
    }

    public int getProdStauts() {
        return prodStauts;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public void setPacketNum(int packetNum) {
        this.packetNum = packetNum;
    }

    public void setProdStauts(int prodStauts) {
        this.prodStauts = prodStauts;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
