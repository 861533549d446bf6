/*
 * Holds one DatingNotifyInfo under the fixed CUSTOM_MSG_DATING header; the parser builds it for
 * the select, publish-like and publish-heart sub codes. In both packData and parseData the payload
 * moves between fastjson and Gson as a JSON string.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.room.bean.DatingNotifyInfo;

public class DatingAttachment extends CustomAttachment {

    private DatingNotifyInfo datingNotifyInfo;

    public DatingAttachment(int second) {
        super(CUSTOM_MSG_DATING, second);
    }

    public DatingNotifyInfo getDatingNotifyInfo() {
        return datingNotifyInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(datingNotifyInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        datingNotifyInfo = new Gson().fromJson(data.toJSONString(), DatingNotifyInfo.class);
    }

    public void setDatingNotifyInfo(DatingNotifyInfo datingNotifyInfo) {
        this.datingNotifyInfo = datingNotifyInfo;
    }
}
