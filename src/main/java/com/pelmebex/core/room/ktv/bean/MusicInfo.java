/*
 * Describes one song as the KTV endpoints return it: its id, name, singer, playback URL, cover,
 * duration, and who uploaded or last acted on it. Equality and hashing use only musicId. Two
 * entries for the same song from different users or operations therefore count as equal, and
 * List.contains, indexOf, remove or a HashSet treat them as one. toString prints every field for
 * logging.
 */
package com.pelmebex.core.room.ktv.bean;

public class MusicInfo {
    private int musicId;/*歌曲音乐ID*/

    private String musicName;/*歌曲名称*/

    private String singer;/*演唱者*/

    private String musicUrl;/*歌曲播放路径*/

    private String cover;/*歌曲封面*/

    /**
     * Kept separate from operationUid, so the uploader and the user who acted on the song can
     * differ.
     */
    private long uid;/*上传人的uid*/

    private String userNick;/*上传人用户昵称*/

    private int duration;/*歌曲时长*/

    private String durationFormat;/*时长格式化*/

    private String uploader;/*上传人昵称*/

    private String avatar;/*上传人头像*/

    /**
     * Not part of equals, so entries that differ only in operator still compare equal.
     */
    private long operationUid;/*操作人uid*/

    private String operationNick;/*操作人昵称*/

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getOperationUid() {
        return operationUid;
    }

    public void setOperationUid(long operationUid) {
        this.operationUid = operationUid;
    }

    public String getOperationNick() {
        return operationNick;
    }

    public void setOperationNick(String operationNick) {
        this.operationNick = operationNick;
    }

    /**
     * Concatenates all thirteen fields. A null String field prints as the text null, without
     * throwing.
     */
    @Override
    public String toString() {
        return "MusicInfo{" +
                "musicId=" + musicId +
                ", musicName='" + musicName + '\'' +
                ", singer='" + singer + '\'' +
                ", musicUrl='" + musicUrl + '\'' +
                ", cover='" + cover + '\'' +
                ", uid=" + uid +
                ", userNick='" + userNick + '\'' +
                ", duration=" + duration +
                ", durationFormat='" + durationFormat + '\'' +
                ", uploader='" + uploader + '\'' +
                ", avatar='" + avatar + '\'' +
                ", operationUid=" + operationUid +
                ", operationNick='" + operationNick + '\'' +
                '}';
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain MusicInfo
     * even with the same musicId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MusicInfo musicInfo = (MusicInfo) o;

        // Only musicId is compared; for example two entries with musicId 42 but different uid are
        // equal.
        return musicId == musicInfo.musicId;
    }

    @Override
    public int hashCode() {
        // Returns musicId itself, which is consistent with equals: equal ids give equal hashes.
        return musicId;
    }
}
