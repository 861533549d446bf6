/*
 * Carries a music track's details; the caller chooses header and sub-type. The details are written
 * field by field into a fastjson object and read back through Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.room.ktv.bean.MusicInfo;

/**
 * 音乐信息
 */

public class MusicInfoAttachment extends CustomAttachment{

    private MusicInfo musicInfo;

    public MusicInfoAttachment(int first, int second) {
        super(first, second);
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // With no music info set, packData returns an empty object rather than failing. parseData
        // on that object yields a MusicInfo whose fields are all defaults.
        if(musicInfo != null){
            data.put("userNick",musicInfo.getUserNick());
            data.put("avatar",musicInfo.getAvatar());
            data.put("cover",musicInfo.getCover());
            data.put("duration",musicInfo.getDuration());
            data.put("durationFormat",musicInfo.getDurationFormat());
            data.put("musicId",musicInfo.getMusicId());
            data.put("musicName",musicInfo.getMusicName());
            data.put("musicUrl",musicInfo.getMusicUrl());
            data.put("operationNick",musicInfo.getOperationNick());
            data.put("operationUid",musicInfo.getOperationUid());
            data.put("singer",musicInfo.getSinger());
            data.put("uid",musicInfo.getUid());
            data.put("uploader",musicInfo.getUploader());
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // 反序列化成MusicInfo
        Gson gson = new Gson();
        // Gson matches keys to MusicInfo field names, so the thirteen keys written above come back
        // only where the field names agree.
        musicInfo = gson.fromJson(data.toJSONString(),MusicInfo.class);
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    @Override
    public String toString() {
        return "MusicInfoAttachment{" +
                "musicInfo=" + musicInfo +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
