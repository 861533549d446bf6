/*
 * Holds one person's gold total in a room, with display fields and optional noble and level info,
 * as a Serializable bean.
 */
package com.pelmebex.core.room.queue.bean;

import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleInfo;

import java.io.Serializable;

public class RoomConsumeInfo implements Serializable {
    private long ctrbUid;
    private long uid;
    private String nick;
    private int gender;
    private String avatar;
    /**
     * A long, so totals beyond int range still fit.
     */
    private long sumGold;

    /**
     * Public and also reached through isNewUser and setNewUser, so both paths read and write the
     * same field.
     */
    public boolean newUser;

    /**
     * Public with no accessors. Serializing this object needs NobleInfo and UserLevelVo to be
     * Serializable whenever these fields are non-null.
     */
    public NobleInfo nobleUsers;

    public UserLevelVo userLevelVo;

    public String getAvatar() {
        return avatar;
    }

    public long getCtrbUid() {
        return ctrbUid;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public long getSumGold() {
        return sumGold;
    }

    public long getUid() {
        return uid;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCtrbUid(long ctrbUid) {
        this.ctrbUid = ctrbUid;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSumGold(long sumGold) {
        this.sumGold = sumGold;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
