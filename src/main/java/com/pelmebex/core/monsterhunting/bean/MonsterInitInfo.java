/*
 * Holds four text fields naming a monster and saying where and when it appears. Callers read and
 * write them through plain getters and setters that do no validation. Because it is Serializable,
 * it can pass through Java object serialization. Room and time are kept as Strings here, not
 * numbers.
 */
package com.pelmebex.core.monsterhunting.bean;

import java.io.Serializable;

public class MonsterInitInfo implements Serializable {

    /**
     * 怪物ID
     */
    private String monsterId;
    /**
     * 怪物名字
     */
    private String monsterName;
    /**
     * 出现房间
     */
    private String appearRoom;
    /**
     * 出现时间
     */
    private String appearTime;

    public String getAppearRoom() {
        return appearRoom;
    }

    public String getAppearTime() {
        return appearTime;
    }

    public String getMonsterId() {
        return monsterId;
    }

    public String getMonsterName() {
        return monsterName;
    }

    public void setAppearRoom(String appearRoom) {
        this.appearRoom = appearRoom;
    }

    public void setAppearTime(String appearTime) {
        this.appearTime = appearTime;
    }

    public void setMonsterId(String monsterId) {
        this.monsterId = monsterId;
    }

    public void setMonsterName(String monsterName) {
        this.monsterName = monsterName;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the literal string "null".
        return "MonsterInitInfo{" +
                "monsterId='" + monsterId + '\'' +
                ", monsterName='" + monsterName + '\'' +
                ", appearRoom='" + appearRoom + '\'' +
                ", appearTime='" + appearTime + '\'' +
                '}';
    }
}
