/*
 * Serializable data holder for one user's entry, carrying avatar, nickname, gender, a price, a
 * product id, a uid and a creation time, all set and read through plain accessor pairs with no
 * checks, so unset strings stay null and numbers stay zero.
 */
package com.pelmebex.core.room.auction.bean;

import java.io.Serializable;

public class AuctionListUserInfo implements Serializable {

    private String avatar;
    private long createTime;
    private int gender;
    private String nick;
    /**
     * An int, unlike the long ids and time beside it, so values above Integer.MAX_VALUE cannot be
     * held.
     */
    private int price;
    private long prodId;
    private long uid;


    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public int getPrice() {
        return price;
    }

    public long getProdId() {
        return prodId;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProdId(long prodId) {
        this.prodId = prodId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
