/*
 * Mutable bean for one public chat hall message. It holds sender details, a timestamp, the room,
 * the message type, the raw attach and ext strings, and a list of recipient entries. Each field is
 * private with a plain getter and setter and no checks, so any value never set stays null or zero.
 * msgType can be matched against the TYPE_MSG_CUSTOM and TYPE_MSG_TEXT constants. customMsgType is
 * a separate int that changes only through its setter. toString prints every field, and it prints
 * toAccounts through ToAccountsBean's own toString.
 */
package com.pelmebex.core.public_chat_hall.bean;

import java.util.List;

public class PublicChatHallMessage {

    private String eventType;
    /**
     * Raw attachment text kept as a string, and toString prints it without quotes, unlike ext.
     */
    private String attach;
    private String ext;
    /**
     * Sender id is a long, while each recipient uid in ToAccountsBean is an int.
     */
    private long fromAccount;
    private String fromAvator;
    private String fromClientType;
    private String fromExt;
    private String fromNick;
    private long msgTimestamp;
    private String msgType;
    private String msgidClient;
    private int resendFlag;
    private long roleInfoTimetag;
    /**
     * Room id is an int here, while AitFriendsInfo and AitMeInfo carry roomId as a String, so
     * moving between them needs a conversion.
     */
    private int roomId;
    private List<ToAccountsBean> toAccounts;

    /**
     * These are Strings, so match them against msgType with equals and not with ==.
     */
    public static final String TYPE_MSG_CUSTOM = "CUSTOM";
    public static final String TYPE_MSG_TEXT = "TEXT";

    public String getAttach() {
        return attach;
    }

    /**
     * Declared apart from the other fields and defaults to 0 until setCustomMsgType is called.
     */
    private int customMsgType;

    public int getCustomMsgType() {
        return customMsgType;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExt() {
        return ext;
    }

    public long getFromAccount() {
        return fromAccount;
    }

    public String getFromAvator() {
        return fromAvator;
    }

    public String getFromClientType() {
        return fromClientType;
    }

    public String getFromExt() {
        return fromExt;
    }

    public String getFromNick() {
        return fromNick;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgidClient() {
        return msgidClient;
    }

    public int getResendFlag() {
        return resendFlag;
    }

    public long getRoleInfoTimetag() {
        return roleInfoTimetag;
    }

    public int getRoomId() {
        return roomId;
    }

    public List<ToAccountsBean> getToAccounts() {
        return toAccounts;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setCustomMsgType(int customMsgType) {
        this.customMsgType = customMsgType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFromAccount(long fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromAvator(String fromAvator) {
        this.fromAvator = fromAvator;
    }

    public void setFromClientType(String fromClientType) {
        this.fromClientType = fromClientType;
    }

    public void setFromExt(String fromExt) {
        this.fromExt = fromExt;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public void setResendFlag(int resendFlag) {
        this.resendFlag = resendFlag;
    }

    public void setRoleInfoTimetag(long roleInfoTimetag) {
        this.roleInfoTimetag = roleInfoTimetag;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setToAccounts(List<ToAccountsBean> toAccounts) {
        this.toAccounts = toAccounts;
    }

    /**
     * Fields that are strings are wrapped in single quotes, except attach, so a null ext prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "PublicChatHallMessage{" +
                "eventType='" + eventType + '\'' +
                ", attach=" + attach +
                ", ext='" + ext + '\'' +
                ", fromAccount=" + fromAccount +
                ", fromAvator='" + fromAvator + '\'' +
                ", fromClientType='" + fromClientType + '\'' +
                ", fromExt='" + fromExt + '\'' +
                ", fromNick='" + fromNick + '\'' +
                ", msgTimestamp=" + msgTimestamp +
                ", msgType='" + msgType + '\'' +
                ", msgidClient='" + msgidClient + '\'' +
                ", resendFlag=" + resendFlag +
                ", roleInfoTimetag=" + roleInfoTimetag +
                ", roomId=" + roomId +
                ", customMsgType=" + customMsgType +
                ", toAccounts=" + toAccounts +
                '}';
    }

    /**
     * Static nested bean for one recipient entry that holds only an int uid, so any uid above
     * 2147483647 cannot be stored.
     */
    public static class ToAccountsBean {

        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "ToAccountsBean{" +
                    "uid=" + uid +
                    '}';
        }
    }
}
