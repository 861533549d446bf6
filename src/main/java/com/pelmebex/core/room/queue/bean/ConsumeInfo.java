/*
 * Holds a room's gold-spending data: a ranking list of per-person entries plus one room entry, as
 * getter/setter beans with no logic. The outer class and both nested classes implement
 * Serializable, so a whole instance can pass through Java serialization. The List assigned to
 * rankings must itself be a serializable implementation, or serialization fails.
 */
package com.pelmebex.core.room.queue.bean;

import java.io.Serializable;
import java.util.List;

public class ConsumeInfo implements Serializable {

    /*本房间每个人的送的所有金币数据*/
    private List<RankingsBean> rankings;
    /**
     * Both fields stay null until set, so getRankings and getRoom can return null on an instance
     * built without data.
     */
    private RoomBean room;

    public List<RankingsBean> getRankings() {
        return rankings;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRankings(List<RankingsBean> rankings) {
        this.rankings = rankings;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * One ranking entry. Every field is a primitive or a String, so it serializes with no further
     * types. Unset numbers read as 0 and unset strings as null.
     */
    public static class RankingsBean implements Serializable {

        private String avatar;
        private int charmSeq;
        private String charmUrl;
        private int erbanNo;
        private int experSeq;
        private String experUrl;
        private int gender;
        /**
         * Stored as an int, so a total is capped at 2147483647. RoomConsumeInfo keeps its total as
         * a long.
         */
        private int goldAmount;
        private boolean hasPrettyNo;
        private String nick;
        /**
         * Holds whatever position value was set. Nothing here sorts or numbers the list, so list
         * order and this value can disagree.
         */
        private int ranking;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public int getCharmSeq() {
            return charmSeq;
        }

        public String getCharmUrl() {
            return charmUrl;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public int getExperSeq() {
            return experSeq;
        }

        public String getExperUrl() {
            return experUrl;
        }

        public int getGender() {
            return gender;
        }

        public int getGoldAmount() {
            return goldAmount;
        }

        public String getNick() {
            return nick;
        }

        public int getRanking() {
            return ranking;
        }

        public int getUid() {
            return uid;
        }

        /**
         * Named isHasPrettyNo because the bean pattern puts "is" before the field name
         * hasPrettyNo.
         */
        public boolean isHasPrettyNo() {
            return hasPrettyNo;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCharmSeq(int charmSeq) {
            this.charmSeq = charmSeq;
        }

        public void setCharmUrl(String charmUrl) {
            this.charmUrl = charmUrl;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setExperSeq(int experSeq) {
            this.experSeq = experSeq;
        }

        public void setExperUrl(String experUrl) {
            this.experUrl = experUrl;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGoldAmount(int goldAmount) {
            this.goldAmount = goldAmount;
        }

        public void setHasPrettyNo(boolean hasPrettyNo) {
            this.hasPrettyNo = hasPrettyNo;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * Room entry with only avatar, erbanNo, nick and uid. As in RankingsBean, uid here is an int.
     */
    public static class RoomBean implements Serializable {

        private String avatar;
        private int erbanNo;
        private String nick;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public int getErbanNo() {
            return erbanNo;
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

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
