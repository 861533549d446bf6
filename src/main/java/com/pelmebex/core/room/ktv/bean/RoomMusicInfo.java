/*
 * Holds the song queue of one KTV room as getRoomMusic returns it: the song now being sung plus
 * the list of songs users have chosen.
 */
package com.pelmebex.core.room.ktv.bean;

import java.util.List;

public class RoomMusicInfo {

    /**
     * The song currently playing, held apart from the chosen list.
     */
    private MusicInfo singingMusicVo;
    /**
     * Queued songs. Because MusicInfo equality is by musicId, a lookup here matches any entry with
     * the same song id.
     */
    private List<MusicInfo> userChooseMusicVos;

    public MusicInfo getSingingMusicVo() {
        return singingMusicVo;
    }

    public void setSingingMusicVo(MusicInfo singingMusicVo) {
        this.singingMusicVo = singingMusicVo;
    }

    public List<MusicInfo> getUserChooseMusicVos() {
        return userChooseMusicVos;
    }

    public void setUserChooseMusicVos(List<MusicInfo> userChooseMusicVos) {
        this.userChooseMusicVos = userChooseMusicVos;
    }

    /**
     * Printing the list calls MusicInfo.toString on each element, so the output grows with the
     * queue length.
     */
    @Override
    public String toString() {
        return "RoomMusicInfo{" +
                "singingMusicVo=" + singingMusicVo +
                ", userChooseMusicVos=" + userChooseMusicVos +
                '}';
    }
}
