/*
 * Carries a room PK object in a custom attachment whose type is the room PK message and whose
 * subtype comes from the constructor; received JSON is read with Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class RoomPKAttachment extends CustomAttachment {
    private RoomPkBean roomPkBean;

    public RoomPKAttachment(int type) {
        super(CUSTOM_MSG_ROOM_PK, type);
    }

    public RoomPkBean getRoomPkBean() {
        return roomPkBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Calling toJSONString on null data throws here.
        roomPkBean = new Gson().fromJson(data.toJSONString(), RoomPkBean.class);
    }

    public void setRoomPkBean(RoomPkBean roomPkBean) {
        this.roomPkBean = roomPkBean;
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
