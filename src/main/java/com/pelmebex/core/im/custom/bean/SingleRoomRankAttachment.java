/*
 * Single-room rank message whose payload is one room's red-packet entry. Incoming JSON is mapped
 * into a SingleRoomRankMsgBean with Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * 单个房间排行 房间 红包
 *
 */
public class SingleRoomRankAttachment extends CustomAttachment {


    /**
     * 数据 json格式
     */
    private SingleRoomRankMsgBean msgBean;

    /**
     * The main type is fixed to the single-room rank constant; only the sub type varies.
     */
    public SingleRoomRankAttachment(int subType) {
        super(CUSTOM_MSG_SINGLE_ROOM_RANK, subType);
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        msgBean = new Gson().fromJson(jsonObject.toJSONString(), SingleRoomRankMsgBean.class);
    }

    public SingleRoomRankMsgBean getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(SingleRoomRankMsgBean msgBean) {
        this.msgBean = msgBean;
    }
}
