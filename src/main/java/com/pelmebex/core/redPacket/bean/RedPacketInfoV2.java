/*
 * Serializable data holder with getters and setters only and no validation. Its numbers default to
 * 0 and needAlert to false until set. packetNum is a double, unlike the int packetNum in
 * WithdrawRedListInfo, so fractional values are kept.
 */
package com.pelmebex.core.redPacket.bean;

import java.io.Serializable;

public class RedPacketInfoV2 implements Serializable {

    /**
     * 要领取的红包名称
     */
    private String packetName;

    /**
     * 要领取的红包数量
     */
    private double packetNum;

    /**
     * 是否需要弹窗
     */
    private boolean needAlert;

    /**
     * 用户类型
     */
    private int type;

    /**
     * userid
     */
    private long uid;

    public String getPacketName() {
        return packetName;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public boolean isNeedAlert() {
        return needAlert;
    }

    /**
     * The parameter name differs from the field, but the setter writes needAlert, the value
     * isNeedAlert returns.
     */
    public void setNeedAlert(boolean action_dialog) {
        this.needAlert = action_dialog;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
