/*
 * Wraps a user-detail response as a result code and message around one DataBean, which carries
 * profile fields, a level summary, private photos, gift-wall entries and dynamic posts. Every
 * class here is a plain holder whose getters and setters store or return fields unchanged, with no
 * validation and no defaults except the gift-wall item type. Callers read getData() and then walk
 * its lists. The gift-wall entries also serve as rows for a multi-type list adapter through
 * MultiItemEntity.
 */
package com.pelmebex.core.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.core.community.bean.WorldDynamicBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope: code and message describe the result and data holds the payload; in the
 * sample, code 0 comes with message OK.
 */
public class UserDetailInfo implements Serializable {

    /**
     * code : 0
     * message : OK
     */

    private int code;
    private String message;
    /**
     * Stays null until setData is called, and getData returns it as is, so a reader must
     * null-check it before reaching into the profile.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Profile payload; each list field stays null until its setter runs, because no getter
     * substitutes an empty list.
     */
    public static class DataBean {
        /**
         * birth : -2206425600000
         * roomTitle :
         * roomUid : 151
         * uid : 205
         * erbanNo
         * fansNum
         */

        private String avatar;
        /**
         * Held as a long because the sample value above is negative and far beyond int range.
         */
        private long birth;
        private String nameplatePic;
        private String nameplateWord;
        private String nick;
        private String roomTitle;
        /**
         * roomUid is a long while uid below is an int, so copying a value between them needs a
         * cast in one direction.
         */
        private long roomUid;
        private int uid;
        private int erbanNo;
        /**
         * Typed as the nested UserLevelVoBean, a different class from the UserLevelVo in
         * SimpleUserInfo, so one can't be assigned to the other directly.
         */
        private UserLevelVoBean userLevelVo;
        private List<PrivatePhotoBean> privatePhoto;
        /**
         * Each entry starts as TYPE_NORMAL, so an adapter shows it as a normal row unless
         * setItemType changes it.
         */
        private List<UserGiftWallBean> userGiftWall;
        private int fansNum;
        /**
         * Dynamic posts reuse WorldDynamicBean from the community package instead of a bean nested
         * here.
         */
        private List<WorldDynamicBean> dynamicInfo;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getBirth() {
            return birth;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public String getNameplatePic() {
            return nameplatePic;
        }

        public void setNameplatePic(String nameplatePic) {
            this.nameplatePic = nameplatePic;
        }

        public String getNameplateWord() {
            return nameplateWord;
        }

        public void setNameplateWord(String nameplateWord) {
            this.nameplateWord = nameplateWord;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public long getRoomUid() {
            return roomUid;
        }

        public void setRoomUid(long roomUid) {
            this.roomUid = roomUid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }


        public int getErbanNo() {
            return erbanNo;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public UserLevelVoBean getUserLevelVo() {
            return userLevelVo;
        }

        public void setUserLevelVo(UserLevelVoBean userLevelVo) {
            this.userLevelVo = userLevelVo;
        }

        public List<PrivatePhotoBean> getPrivatePhoto() {
            return privatePhoto;
        }

        public void setPrivatePhoto(List<PrivatePhotoBean> privatePhoto) {
            this.privatePhoto = privatePhoto;
        }

        public List<UserGiftWallBean> getUserGiftWall() {
            return userGiftWall;
        }

        public void setUserGiftWall(List<UserGiftWallBean> userGiftWall) {
            this.userGiftWall = userGiftWall;
        }

        public List<WorldDynamicBean> getDynamicInfo() {
            return dynamicInfo;
        }

        public void setDynamicInfo(List<WorldDynamicBean> dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        /**
         * Level summary in two parallel groups, charm and exper, each with an amount, group code,
         * display name, sequence number and image URL; the URL fields have no entry in the sample
         * above.
         */
        public static class UserLevelVoBean {
            /**
             * charmAmount : 22750
             * charmLevelGrp : TBLDJ
             * charmLevelName : 明星五级
             * charmLevelSeq : 7
             * experAmount : 43730
             * experLevelGrp : DCJDJ
             * experLevelName : 倔强青铜七
             * experLevelSeq : 17
             */

            private int charmAmount;
            private String charmLevelGrp;
            private String charmLevelName;
            private int charmLevelSeq;
            private String charmUrl;
            private int experAmount;
            private String experLevelGrp;
            private String experLevelName;
            private int experLevelSeq;
            private String experUrl;

            public int getCharmAmount() {
                return charmAmount;
            }

            public void setCharmAmount(int charmAmount) {
                this.charmAmount = charmAmount;
            }

            public String getCharmLevelGrp() {
                return charmLevelGrp;
            }

            public void setCharmLevelGrp(String charmLevelGrp) {
                this.charmLevelGrp = charmLevelGrp;
            }

            public String getCharmLevelName() {
                return charmLevelName;
            }

            public void setCharmLevelName(String charmLevelName) {
                this.charmLevelName = charmLevelName;
            }

            public int getCharmLevelSeq() {
                return charmLevelSeq;
            }

            public void setCharmLevelSeq(int charmLevelSeq) {
                this.charmLevelSeq = charmLevelSeq;
            }

            public String getCharmUrl() {
                return charmUrl;
            }

            public void setCharmUrl(String charmUrl) {
                this.charmUrl = charmUrl;
            }

            public int getExperAmount() {
                return experAmount;
            }

            public void setExperAmount(int experAmount) {
                this.experAmount = experAmount;
            }

            public String getExperLevelGrp() {
                return experLevelGrp;
            }

            public void setExperLevelGrp(String experLevelGrp) {
                this.experLevelGrp = experLevelGrp;
            }

            public String getExperLevelName() {
                return experLevelName;
            }

            public void setExperLevelName(String experLevelName) {
                this.experLevelName = experLevelName;
            }

            public int getExperLevelSeq() {
                return experLevelSeq;
            }

            public void setExperLevelSeq(int experLevelSeq) {
                this.experLevelSeq = experLevelSeq;
            }

            public String getExperUrl() {
                return experUrl;
            }

            public void setExperUrl(String experUrl) {
                this.experUrl = experUrl;
            }
        }

        /**
         * One private photo; seqNo is stored as given, and nothing here sorts the list by it.
         */
        public static class PrivatePhotoBean {
            /**
             * seqNo : 0
             * review : true
             */

            private String photoUrl;
            private int seqNo;
            private boolean isReview;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public int getSeqNo() {
                return seqNo;
            }

            public void setSeqNo(int seqNo) {
                this.seqNo = seqNo;
            }

            /**
             * isReview and setReview expose the field as the bean property review, which matches
             * the sample key, while the field itself is named isReview.
             */
            public boolean isReview() {
                return isReview;
            }

            public void setReview(boolean isReview) {
                this.isReview = isReview;
            }
        }

        /**
         * A gift-wall cell; getItemType tells an adapter based on MultiItemEntity which view type
         * to use for this entry.
         */
        public static class UserGiftWallBean implements MultiItemEntity {
            /**
             * giftId : 3
             * giftName : 白萝卜
             * reciveCount : 3
             * uid : 205
             */

            public static final int TYPE_EMPTY = 0;
            /**
             * TYPE_EMPTY is 0 and TYPE_NORMAL is 1; these are the only item types declared here.
             */
            public static final int TYPE_NORMAL = 1;


            private int giftId;
            private String giftName;
            /**
             * giftPrice has no entry in the sample above; like the other ints, it reads 0 when
             * never set.
             */
            private int giftPrice;
            private String picUrl;
            /**
             * Spelled reciveCount in the field and its accessors alike, matching the sample key.
             */
            private int reciveCount;
            private int uid;

            /**
             * Defaults to TYPE_NORMAL, so a newly built entry is a normal row; TYPE_EMPTY must be
             * set explicitly.
             */
            private int itemType = TYPE_NORMAL;

            public int getGiftId() {
                return giftId;
            }

            public void setGiftId(int giftId) {
                this.giftId = giftId;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getReciveCount() {
                return reciveCount;
            }

            public void setReciveCount(int reciveCount) {
                this.reciveCount = reciveCount;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getGiftPrice() {
                return giftPrice;
            }

            public void setGiftPrice(int giftPrice) {
                this.giftPrice = giftPrice;
            }

            /**
             * Stores any int without checking it against TYPE_EMPTY or TYPE_NORMAL; getItemType
             * returns whatever was set last.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            @Override
            public int getItemType() {
                return itemType;
            }
        }
    }
}
