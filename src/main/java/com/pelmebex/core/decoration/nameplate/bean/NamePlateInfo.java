/*
 * Holds a user's nameplate list as a reported total plus the entries. Each NameplateListBean entry
 * describes one owned nameplate: its ids, name, image and optional custom word, its expiry
 * settings, and flags for expired and in use. The customWord and expired flags each have two
 * getter and two setter names, and both names of a pair read or write the same single field.
 */
package com.pelmebex.core.decoration.nameplate.bean;

import java.util.List;

public class NamePlateInfo {

    /**
     * The count reported with the list, kept apart from nameplateList.size(), which only reflects
     * the entries held here.
     */
    private int total;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<NameplateListBean> nameplateList;

    public List<NameplateListBean> getNameplateList() {
        return nameplateList;
    }

    public int getTotal() {
        return total;
    }

    public void setNameplateList(List<NameplateListBean> nameplateList) {
        this.nameplateList = nameplateList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One owned nameplate, with fields named after the keys in the sample record below;
     * nameplateImage is a field that the sample does not show.
     */
    public static class NameplateListBean {
        /**
         * id : 5
         * uid : 489
         * nameplateId : 23
         * remark : 购买
         * createTime : 1585803287000
         * expireDays : 180
         * expireTime : 1601668502000
         * isCustomWord : true
         * updateTime : 1591603376000
         * word : 孤岛惊魂
         * nameplateName : 殿堂勋章
         * isExpired : 0
         * isUsing : true
         */
        private int id;
        private int uid;
        /**
         * This is a separate value from id, as the sample shows with id 5 and nameplateId 23.
         */
        private int nameplateId;
        private String remark;
        private long createTime;
        /**
         * expireDays is a length in days (180 in the sample), and expireTime is a separate
         * timestamp; the bean never derives one from the other.
         */
        private int expireDays;
        private long expireTime;
        /**
         * Tells whether word holds user-chosen text. It is read by isCustomWord() or
         * isIsCustomWord() and written by setCustomWord or setIsCustomWord.
         */
        private boolean isCustomWord;
        private long updateTime;
        private String word;
        private String nameplateImage;
        private String nameplateName;
        private boolean isExpired;
        /**
         * True for the nameplate that is currently in use.
         */
        private boolean isUsing;

        public long getCreateTime() {
            return createTime;
        }

        public int getExpireDays() {
            return expireDays;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public int getId() {
            return id;
        }

        public int getNameplateId() {
            return nameplateId;
        }

        public String getNameplateImage() {
            return nameplateImage;
        }

        public String getNameplateName() {
            return nameplateName;
        }

        public String getRemark() {
            return remark;
        }

        public int getUid() {
            return uid;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getWord() {
            return word;
        }

        public boolean isCustomWord() {
            return isCustomWord;
        }

        public boolean isExpired() {
            return isExpired;
        }

        /**
         * Returns the same field as isCustomWord().
         */
        public boolean isIsCustomWord() {
            return isCustomWord;
        }

        /**
         * Returns the same field as isExpired().
         */
        public boolean isIsExpired() {
            return isExpired;
        }

        public boolean isUsing() {
            return isUsing;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCustomWord(boolean customWord) {
            isCustomWord = customWord;
        }

        public void setExpireDays(int expireDays) {
            this.expireDays = expireDays;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setExpired(boolean expired) {
            isExpired = expired;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Writes the same field as setCustomWord.
         */
        public void setIsCustomWord(boolean isCustomWord) {
            this.isCustomWord = isCustomWord;
        }

        /**
         * Writes the same field as setExpired.
         */
        public void setIsExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        public void setNameplateId(int nameplateId) {
            this.nameplateId = nameplateId;
        }

        public void setNameplateImage(String nameplateImage) {
            this.nameplateImage = nameplateImage;
        }

        public void setNameplateName(String nameplateName) {
            this.nameplateName = nameplateName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUsing(boolean using) {
            isUsing = using;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
