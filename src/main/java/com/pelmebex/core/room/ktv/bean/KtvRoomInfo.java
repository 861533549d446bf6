/*
 * Holds one row of the KTV room list that getKtvRooms returns: the room's title, avatar, ids,
 * online count and the name of the song being sung, as plain getters and setters.
 */
package com.pelmebex.core.room.ktv.bean;

public class KtvRoomInfo {

    private String title;
    private String avatar;
    /**
     * Stored as int, while IKtvModel methods take a long roomUid; passing getRoomUid() to them
     * widens it implicitly.
     */
    private int roomUid;
    private int roomId;
    private int onlineNum;
    private String singingMusicName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(int roomUid) {
        this.roomUid = roomUid;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getSingingMusicName() {
        return singingMusicName;
    }

    public void setSingingMusicName(String singingMusicName) {
        this.singingMusicName = singingMusicName;
    }
}
