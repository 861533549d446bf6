/*
 * Serializable holder for one activity entry of the list that getActionDialog returns, with a
 * plain getter and setter for every field. Its only logic is isDialogWeb, which derives a boolean
 * from showType. Numbers default to 0, booleans to false and strings to null until they are set.
 * An entry that never received a showType therefore reports false from isDialogWeb. The setters do
 * not validate, so any value a caller or deserializer writes is kept as is.
 */
package com.pelmebex.core.redPacket.bean;

import java.io.Serializable;

/**
 * 红包浮标活动信息
 */
public class ActionDialogInfo implements Serializable {

    /**
     * 活动说明标题
     */
    private String actName;
    /**
     * 活动id
     */
    private String actId;
    /**
     * 弹窗位置
     */
    private int entrancePosition;
    /**
     * 弹框图片链接
     */
    private String alertWinPic;
    /**
     * 弹窗控制类型
     */
    private String alertWinLoc;
    /**
     * 是否是浮窗
     */
    private boolean alertWin;
    /**
     * 活动版本号
     */
    private String actAlertVersion;
    /**
     * 图片类型
     */
    private String imageType;
    /**
     * 展示方式，2为弹web
     */
    private int showType;
    /**
     * 跳转类型
     */
    private String skipType;
    /**
     * 跳转链接
     */
    private String skipUrl;

    /**
     * Compares showType exactly, so showType 2 gives true, while 0 (the default), 1 or 3 give
     * false.
     */
    public boolean isDialogWeb() {
        return this.showType==2;
    }

    public String getActAlertVersion() {
        return actAlertVersion;
    }

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getAlertWinLoc() {
        return alertWinLoc;
    }

    public String getAlertWinPic() {
        return alertWinPic;
    }

    public int getEntrancePosition() {
        return entrancePosition;
    }

    public String getImageType() {
        return imageType;
    }

    /**
     * This is the raw value behind isDialogWeb. Callers that only need the web check can use
     * isDialogWeb instead of comparing this value themselves.
     */
    public int getShowType() {
        return showType;
    }

    public String getSkipType() {
        return skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    /**
     * Returns the alertWin field as is, with no link to alertWinLoc or entrancePosition.
     */
    public boolean isAlertWin() {
        return alertWin;
    }

    public void setActAlertVersion(String actAlertVersion) {
        this.actAlertVersion = actAlertVersion;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setAlertWin(boolean alertWin) {
        this.alertWin = alertWin;
    }

    public void setAlertWinLoc(String alertWinLoc) {
        this.alertWinLoc = alertWinLoc;
    }

    public void setAlertWinPic(String alertWinPic) {
        this.alertWinPic = alertWinPic;
    }

    public void setEntrancePosition(int entrancePosition) {
        this.entrancePosition = entrancePosition;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
