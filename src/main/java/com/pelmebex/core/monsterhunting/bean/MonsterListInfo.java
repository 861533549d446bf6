/*
 * Holds one monster's list and display state: id, name, total and remaining health, room, appear
 * and disappear times, duration, a status code, and string references for two notification
 * backgrounds and five animations. Each field is set and read only through plain accessors.
 * Nothing is derived or validated, so remainBlood is not kept within totalBlood and disappearTime
 * is not computed from appearTime and appearDuration. Unlike the other two beans, it implements
 * neither Serializable nor Parcelable and has no toString.
 */
package com.pelmebex.core.monsterhunting.bean;

/**
 * appearRoom is an int here, while MonsterInitInfo keeps it as a String. The times are long while
 * appearDuration is int. Copying values between these beans therefore needs explicit parsing or
 * casts.
 */
public class MonsterListInfo {
    /**
     * 怪物ID
     */
    private int monsterId;
    /**
     * 怪物名字
     */
    private String monsterName;
    /**
     * 总血量
     */
    private int totalBlood;
    /**
     * 剩余血量
     */
    private int remainBlood;
    /**
     * 出现的房间
     */
    private int appearRoom;
    /**
     * 出现的时间
     */
    private long appearTime;
    /**
     * Stored separately from appearTime and appearDuration, and setDisappearTime simply overwrites
     * it. A caller that changes one of the three must update the others itself if they are to
     * agree.
     */
    private long disappearTime;
    /**
     * 出现时长
     */
    private int appearDuration;
    /**
     * 大厅上弹幕背景
     */
    private String hallNotifyBg;
    /**
     * 房间内弹幕背景
     */
    private String roomNotifyBg;
    /**
     * 出现动画
     */
    private String appearSvg;
    /**
     * 攻击中动画
     */
    private String attackSvg;
    /**
     * 逃跑动画
     */
    private String escapeSvg;
    /**
     * 普通状态动画
     */
    private String normalSvg;
    /**
     * 被打败动画
     */
    private String defeatSvg;

    /**
     * 怪状态
     */
    private int monsterStatus;

    public int getAppearDuration() {
        return appearDuration;
    }

    public int getAppearRoom() {
        return appearRoom;
    }

    public String getAppearSvg() {
        return appearSvg;
    }

    public long getAppearTime() {
        return appearTime;
    }

    public String getAttackSvg() {
        return attackSvg;
    }

    public String getDefeatSvg() {
        return defeatSvg;
    }

    public long getDisappearTime() {
        return disappearTime;
    }

    public String getEscapeSvg() {
        return escapeSvg;
    }

    public String getHallNotifyBg() {
        return hallNotifyBg;
    }

    public int getMonsterId() {
        return monsterId;
    }

    public String getMonsterName() {
        return monsterName;
    }

    public int getMonsterStatus() {
        return monsterStatus;
    }

    public String getNormalSvg() {
        return normalSvg;
    }

    public int getRemainBlood() {
        return remainBlood;
    }

    public String getRoomNotifyBg() {
        return roomNotifyBg;
    }

    public int getTotalBlood() {
        return totalBlood;
    }

    public void setAppearDuration(int appearDuration) {
        this.appearDuration = appearDuration;
    }

    public void setAppearRoom(int appearRoom) {
        this.appearRoom = appearRoom;
    }

    public void setAppearSvg(String appearSvg) {
        this.appearSvg = appearSvg;
    }

    public void setAppearTime(long appearTime) {
        this.appearTime = appearTime;
    }

    public void setAttackSvg(String attackSvg) {
        this.attackSvg = attackSvg;
    }

    public void setDefeatSvg(String defeatSvg) {
        this.defeatSvg = defeatSvg;
    }

    public void setDisappearTime(long disappearTime) {
        this.disappearTime = disappearTime;
    }

    public void setEscapeSvg(String escapeSvg) {
        this.escapeSvg = escapeSvg;
    }

    public void setHallNotifyBg(String hallNotifyBg) {
        this.hallNotifyBg = hallNotifyBg;
    }

    public void setMonsterId(int monsterId) {
        this.monsterId = monsterId;
    }

    public void setMonsterName(String monsterName) {
        this.monsterName = monsterName;
    }

    /**
     * Any int is stored as given, because the class defines no named status values to check
     * against.
     */
    public void setMonsterStatus(int monsterStatus) {
        this.monsterStatus = monsterStatus;
    }

    public void setNormalSvg(String normalSvg) {
        this.normalSvg = normalSvg;
    }

    /**
     * No clamping happens here: negative values, or values above totalBlood, are stored unchanged.
     */
    public void setRemainBlood(int remainBlood) {
        this.remainBlood = remainBlood;
    }

    public void setRoomNotifyBg(String roomNotifyBg) {
        this.roomNotifyBg = roomNotifyBg;
    }

    /**
     * Setting a new total leaves remainBlood as it was, so a ratio of remaining to total can go
     * above one or below zero.
     */
    public void setTotalBlood(int totalBlood) {
        this.totalBlood = totalBlood;
    }
}
