/*
 * Holds a compact user profile (identity number, avatar, nickname, gender, birth and creation
 * times, fan and follow counts) as a mutable bean with one plain getter and setter per field.
 * Nothing is validated or defaulted: unset strings stay null and numbers stay zero.
 */
package com.pelmebex.core.user.bean;

/**
 * 新版的用户信息
 **/
public class NewUserInfo {
    /**
     * birth : -28800000
     * createTime : 1505201640135
     * erbanNo : 100160
     * fansNum : 0
     * followNum : 0
     * gender : 1
     * uid : 160
     */

    private String avatar;
    /**
     * birth and createTime are long because the sample createTime is beyond int range and birth
     * can be negative, as in the sample.
     */
    private long birth;
    private long createTime;
    private int erbanNo;
    private int fansNum;
    private int followNum;
    private int gender;
    private String nick;
    /**
     * uid is an int here while SimpleUserInfo keeps uid as a long, so moving a uid from there into
     * this class needs a narrowing cast.
     */
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public long getBirth() {
        return birth;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
