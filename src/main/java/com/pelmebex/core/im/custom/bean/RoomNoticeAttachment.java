/*
 * Carries a room notice object in a room info attachment: packData writes it out with fastjson and
 * parseData reads it back with Gson, so the notice's fields must map the same way in both
 * libraries.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.room.bean.RoomMessageViewNoticeInfo;

public class RoomNoticeAttachment extends RoomInfoAttachment {
    private RoomMessageViewNoticeInfo roomMessageViewNoticeInfo;

    public RoomNoticeAttachment(int type, int sub) {
        super(type, sub);
    }

    public RoomMessageViewNoticeInfo getRoomMessageViewNoticeInfo() {
        return roomMessageViewNoticeInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(roomMessageViewNoticeInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // String.valueOf turns null data into the text null, which Gson reads as a null notice.
        roomMessageViewNoticeInfo = new Gson().fromJson(String.valueOf(data), RoomMessageViewNoticeInfo.class);
    }

    public void setRoomMessageViewNoticeInfo(RoomMessageViewNoticeInfo roomMessageViewNoticeInfo) {
        this.roomMessageViewNoticeInfo = roomMessageViewNoticeInfo;
    }
}
