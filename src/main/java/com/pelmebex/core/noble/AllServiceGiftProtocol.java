/*
 * Carries a gift broadcast payload as the typed data of BaseProtocol, with DataBean as the generic
 * argument. DataBean records who sent which gift to whom, how many, the source room and several
 * display flags. It is a plain mutable holder. Nothing here validates or derives values, so each
 * field keeps whatever the producer set or its Java default (null, 0, 0f or false).
 */
package com.pelmebex.core.noble;

import com.pelmebex.core.bean.BaseProtocol;

public class AllServiceGiftProtocol extends BaseProtocol<AllServiceGiftProtocol.DataBean> {

    /**
     * Static, so a DataBean can exist and be built without any enclosing AllServiceGiftProtocol
     * instance.
     */
    public static class DataBean {
        private String sendUserNick;
        private int giftId;
        private String giftName;
        private int giftNum;
        private String recvUserNick;
        /**
         * User ids here are int while roomUid below is long, so moving an id between the two needs
         * a widening or narrowing conversion.
         */
        private int recvUserUid;
        private int sendUserUid;
        private String recvUserAvatar;
        private String giftUrl;
        private String sendUserAvatar;
        private boolean ceremonyGift;
        /**
         * Stored as a float, so a fractional duration such as 2.5 is kept rather than truncated.
         */
        private float notifyStaySecond;
        private long roomErbanNo;
        /**
         * The three is-prefixed flags keep that prefix only in the field names. Their accessors
         * are isSkipRoom/setSkipRoom, isFullScreen/setFullScreen and isSendMsg/setSendMsg.
         * Bean-style tools therefore see the properties skipRoom, fullScreen and sendMsg, while
         * anything that maps by field name sees isSkipRoom, isFullScreen and isSendMsg.
         */
        private boolean isSkipRoom;
        private boolean isFullScreen;
        private boolean isSendMsg;
        private String msg;
        private long roomUid;
        private String roomTitle;
        /**
         * Kept as a String rather than a number, so it passes through as given with no numeric
         * parsing or range check.
         */
        private String levelNum;


        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getLevelNum() {
            return levelNum;
        }

        public String getMsg() {
            return msg;
        }

        public float getNotifyStaySecond() {
            return notifyStaySecond;
        }

        public String getRecvUserAvatar() {
            return recvUserAvatar;
        }

        public String getRecvUserNick() {
            return recvUserNick;
        }

        public int getRecvUserUid() {
            return recvUserUid;
        }

        public long getRoomErbanNo() {
            return roomErbanNo;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public long getRoomUid() {
            return roomUid;
        }

        public String getSendUserAvatar() {
            return sendUserAvatar;
        }

        public String getSendUserNick() {
            return sendUserNick;
        }

        public int getSendUserUid() {
            return sendUserUid;
        }

        public boolean isCeremonyGift() {
            return ceremonyGift;
        }

        public boolean isFullScreen() {
            return isFullScreen;
        }

        public boolean isSendMsg() {
            return isSendMsg;
        }

        public boolean isSkipRoom() {
            return isSkipRoom;
        }

        /**
         * Plain setters with no checks, so any value, including null for the String fields,
         * replaces the previous one.
         */
        public void setCeremonyGift(boolean ceremonyGift) {
            this.ceremonyGift = ceremonyGift;
        }

        public void setFullScreen(boolean fullScreen) {
            isFullScreen = fullScreen;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public void setLevelNum(String levelNum) {
            this.levelNum = levelNum;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNotifyStaySecond(float notifyStaySecond) {
            this.notifyStaySecond = notifyStaySecond;
        }

        public void setRecvUserAvatar(String recvUserAvatar) {
            this.recvUserAvatar = recvUserAvatar;
        }

        public void setRecvUserNick(String recvUserNick) {
            this.recvUserNick = recvUserNick;
        }

        public void setRecvUserUid(int recvUserUid) {
            this.recvUserUid = recvUserUid;
        }

        public void setRoomErbanNo(long roomErbanNo) {
            this.roomErbanNo = roomErbanNo;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public void setRoomUid(long roomUid) {
            this.roomUid = roomUid;
        }

        public void setSendMsg(boolean sendMsg) {
            isSendMsg = sendMsg;
        }

        public void setSendUserAvatar(String sendUserAvatar) {
            this.sendUserAvatar = sendUserAvatar;
        }

        public void setSendUserNick(String sendUserNick) {
            this.sendUserNick = sendUserNick;
        }

        public void setSendUserUid(int sendUserUid) {
            this.sendUserUid = sendUserUid;
        }

        public void setSkipRoom(boolean skipRoom) {
            isSkipRoom = skipRoom;
        }

        /**
         * Builds a one-line debug string of field=value pairs in declaration order. String fields
         * are wrapped in single quotes and printed through concatenation, so a null nick appears
         * as sendUserNick='null' rather than throwing.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "sendUserNick='" + sendUserNick + '\'' +
                    ", giftId=" + giftId +
                    ", giftName='" + giftName + '\'' +
                    ", giftNum=" + giftNum +
                    ", recvUserNick='" + recvUserNick + '\'' +
                    ", recvUserUid=" + recvUserUid +
                    ", sendUserUid=" + sendUserUid +
                    ", recvUserAvatar='" + recvUserAvatar + '\'' +
                    ", giftUrl='" + giftUrl + '\'' +
                    ", sendUserAvatar='" + sendUserAvatar + '\'' +
                    ", notifyStaySecond=" + notifyStaySecond +
                    ", roomErbanNo=" + roomErbanNo +
                    ", isSkipRoom=" + isSkipRoom +
                    ", isFullScreen=" + isFullScreen +
                    ", isSendMsg=" + isSendMsg +
                    ", msg='" + msg + '\'' +
                    ", roomUid=" + roomUid +
                    ", roomTitle='" + roomTitle + '\'' +
                    ", levelNum='" + levelNum + '\'' +
                    '}';
        }
    }
}
