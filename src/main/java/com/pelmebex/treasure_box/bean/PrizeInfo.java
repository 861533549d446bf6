/*
 * Serializable prize description with a name, image URL, level, counts, a display rate, a creation
 * time and a platform value. It is either filled through setters after the no-argument
 * constructor, or built from just an image URL and a level, which leaves the other fields null or
 * zero.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;

public class PrizeInfo implements Serializable {
    private String createTime;
    private String prizeImgUrl;
    private int prizeLevel;
    private int keyNum;
    /**
     * Held as a string, not a number, so no arithmetic or formatting is applied to it in this
     * class.
     */
    private String showRate;
    private String prizeName;
    private int prizeNum;
    private int platformValue;

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * explicit empty constructor keeps that form available; it leaves every field at its default.
     */
    public PrizeInfo(){
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public int getPrizeLevel() {
        return prizeLevel;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public String getShowRate() {
        return showRate;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public int getPlatformValue() {
        return platformValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public void setPrizeLevel(int prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setShowRate(String showRate) {
        this.showRate = showRate;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setPlatformValue(int platformValue) {
        this.platformValue = platformValue;
    }

    public PrizeInfo(String url,int prizeLevel) {
        this.prizeImgUrl = url;
        this.prizeLevel = prizeLevel;
    }
}
