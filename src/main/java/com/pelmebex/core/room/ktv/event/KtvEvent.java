/*
 * Holds a karaoke-room event as an int type code plus an optional MusicInfo. The constants below
 * supply the codes. newInstance sets the type and attaches the music in one chained call. Both
 * fields stay mutable after construction.
 */
package com.pelmebex.core.room.ktv.event;

import androidx.annotation.Nullable;

import com.pelmebex.core.room.ktv.bean.MusicInfo;

public class KtvEvent {

    public static final int SWITCH_MUSIC = 2;
    public static final int POP_MUSIC = 3;
    public static final int ADD_MUSIC = 4; //json 添加歌曲
    public static final int DELETE_USER_CHOOSE_MUSIC = 5; //json 数据用户删除歌单中的某一首歌
    public static final int DELETE_USER_ALL_MUSIC = 6; // json 数据用户删除所有歌曲
    public static final int NO_MUSIC = 7; //json 数据 歌单无歌曲
    public static final int STOP = 8; //json 数据 暂停
    public static final int CONTINUE = 9; //json 数据播放中
    public static final int ADD_MUSIC_BY_USER = 10;
    public static final int MUSIC_UPDATE = 11;
    public static final int MUSIC_COMPLETE = 12;
    public static final int ROOM_USER_MANAGER_STATUS = 13; //直播间用户被设置为管理

    /**
     * Codes run from 1 to 13 with no duplicates, so each constant names one distinct event.
     */
    public static final int CLOSE_KTV_MODEL = 1;

    private int type;
    /**
     * Stays null when the event is built with the one-argument constructor, so callers of
     * getMusicInfo must null-check.
     */
    @Nullable
    private MusicInfo musicInfo;

    public KtvEvent(int type) {
        this.type = type;
    }

    public static KtvEvent newInstance(int type, MusicInfo musicInfo) {
        return new KtvEvent(type).setMusicInfo(musicInfo);
    }

    @Nullable
    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this so calls can be chained, which newInstance relies on.
     */
    public KtvEvent setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" when musicInfo is absent.
        return "KtvEvent{" +
                "type=" + type +
                ", musicInfo=" + musicInfo +
                '}';
    }
}
