/*
 * Hall-module IM attachment that carries a HallImMsgInfo. packData serializes it with Gson and
 * hands the text to fastjson as a JSONObject, and parseData rebuilds it from the received
 * JSONObject.
 */
package com.pelmebex.core.module_hall.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.im.custom.bean.CustomAttachment;

public class HallAttachment extends CustomAttachment {
    /**
     * Assigned only in parseData, since this class defines no setter for it.
     */
    private HallImMsgInfo hallImMsgInfo;

    public HallAttachment() {
        this(32);
    }

    public HallImMsgInfo getHallImMsgInfo() {
        return hallImMsgInfo;
    }

    public HallAttachment(int subType) {
        super(CUSTOM_MSG_MODULE_HALL, subType);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(hallImMsgInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        hallImMsgInfo =  new Gson().fromJson(data.toJSONString(),HallImMsgInfo.class);
    }
}
