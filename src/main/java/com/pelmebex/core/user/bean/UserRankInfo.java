/*
 * Describes one user's row in a ranking list: identity (uid, erbanNo, nick, avatar, gender), charm
 * and exper sequence numbers, a gold amount, the position and the ranking type. Each field has a
 * plain getter and setter with no checks, and the class is Serializable so a row can be passed
 * whole.
 */
package com.pelmebex.core.user.bean;

import java.io.Serializable;

public class UserRankInfo implements Serializable {

    /**
     * charmSeq : 10
     * erbanNo : 3690
     * experSeq : 22
     * gender : 0
     * goldAmount : 62614
     * ranking : 99
     * uid : 249
     * rankingType:魅力榜\富豪榜
     */

    private String avatar;
    private int charmSeq;
    private int erbanNo;
    private int experSeq;
    /**
     * There is an image URL for exper only; no charm URL field exists here, unlike UserLevelVoBean
     * in UserDetailInfo, which carries both.
     */
    private String experUrl;
    private int gender;
    /**
     * An int, like the sample 62614; amounts above 2147483647 can't be held.
     */
    private int goldAmount;
    private String nick;
    /**
     * The position is stored as given; nothing here derives it from goldAmount or the sequence
     * fields.
     */
    private int ranking;
    private int uid;
    /**
     * Free text; the sample comment names the charm list or the wealth list, but no constant or
     * check here restricts the value.
     */
    private String rankingType;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCharmSeq() {
        return charmSeq;
    }

    public void setCharmSeq(int charmSeq) {
        this.charmSeq = charmSeq;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public int getExperSeq() {
        return experSeq;
    }

    public void setExperSeq(int experSeq) {
        this.experSeq = experSeq;
    }

    public String getExperUrl() {
        return experUrl;
    }

    public void setExperUrl(String experUrl) {
        this.experUrl = experUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRankingType() {
        return rankingType;
    }

    public void setRankingType(String rankingType) {
        this.rankingType = rankingType;
    }
}
