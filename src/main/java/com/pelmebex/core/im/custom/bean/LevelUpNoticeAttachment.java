/*
 * Carries a level-up notice for the public IM screen: a picture URL, a room uid and a message
 * text. packData writes the three values under their field names, and parseData reads them back
 * after the base parse.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * IM 公屏消息 level up 通知
 */

public class LevelUpNoticeAttachment extends CustomAttachment {

    public String picUrl;

    public long roomUid;

    public String message;

    public LevelUpNoticeAttachment(int type, int subType) {
        super(type, subType);
    }

    public String getMessage() {
        return message;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getRoomUid() {
        return roomUid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("picUrl", picUrl);
        data.put("roomUid", roomUid);
        data.put("message", message);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        picUrl = data.getString("picUrl");
        // getLong returns a boxed Long. If "roomUid" is missing, unboxing it into the primitive
        // field throws a NullPointerException, while a missing picUrl or message simply becomes
        // null.
        roomUid = data.getLong("roomUid");
        message = data.getString("message");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }
}
