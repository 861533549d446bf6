/*
 * Protocol message whose payload DataBean describes a user who opened a noble level. It carries
 * the nick, uid, avatar, opening type, room number and title, and the NobleInfo of the level that
 * was opened. BaseProtocol is typed with DataBean, so the payload arrives in this shape.
 */
package com.pelmebex.core.noble;

import com.pelmebex.core.bean.BaseProtocol;

public class NobleProtocol extends BaseProtocol<NobleProtocol.DataBean> {

    /**
     * A plain payload with getters and setters; every field stays at its default until it is set
     * or filled from data.
     */
    public static class DataBean {
        private String nick;            // 昵称
        private NobleInfo nobleInfo;    // 开通的贵族的信息
        private long uid;                 // 用户的uid
        private String avatar;          // 头像
        private int type;               // 开通类型
        private long roomErbanNo;         // 房间号
        private String roomTitle;       // 房间标题

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public NobleInfo getNobleInfo() {
            return nobleInfo;
        }

        public long getRoomErbanNo() {
            return roomErbanNo;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {

            this.avatar = avatar;
        }

        public void setNick(String nick) {

            this.nick = nick;
        }

        public void setNobleInfo(NobleInfo nobleInfo) {

            this.nobleInfo = nobleInfo;
        }

        public void setRoomErbanNo(long roomErbanNo) {

            this.roomErbanNo = roomErbanNo;
        }

        public void setRoomTitle(String roomTitle) {

            this.roomTitle = roomTitle;
        }

        public void setType(int type) {

            this.type = type;
        }

        public void setUid(long uid) {

            this.uid = uid;
        }

        /**
         * The nobleInfo part prints through NobleInfo's own toString. NobleInfo does not override
         * it, so it shows the class name and hash.
         */
        @Override
        public String toString() {
            return "DataBean{"
                    + "nick='" + nick + '\''
                    + ", uid=" + uid
                    + ", avatar='" + avatar + '\''
                    + ", type=" + type
                    + ", roomErbanNo=" + roomErbanNo
                    + ", roomTitle='" + roomTitle + '\''
                    + ", nobleInfo=" + nobleInfo
                    + '}';
        }
    }
}
