/*
 * A room-ranking custom IM attachment that turns its incoming JSON payload into a RoomRankMsgBean.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * 房间排行
 */

public class RoomRankAttachment extends CustomAttachment {
    private RoomRankMsgBean msgBean;
    public RoomRankAttachment(int subType) {
        super(CUSTOM_MSG_ROOM_RANK, subType);
    }
    public RoomRankMsgBean getMsgBean() {
        return msgBean;
    }

    @Override
    protected void parseData(JSONObject object) {
        // Converts the fastjson object back to text and lets Gson map it, so the bean's field
        // names must match the JSON keys.
        msgBean = new Gson().fromJson(object.toJSONString(),RoomRankMsgBean.class);
    }

    public void setMsgBean(RoomRankMsgBean msgBean) {
        this.msgBean = msgBean;
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
