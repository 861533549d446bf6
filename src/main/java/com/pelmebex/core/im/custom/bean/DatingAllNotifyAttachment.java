/*
 * Carries a dating notification under the fixed CUSTOM_MSG_DATING_All header, holding its payload
 * as a DatingAllNotifyInfo. Both directions pass through a JSON string: packData serialises the
 * field with Gson and reparses the result with fastjson, and parseData renders the fastjson object
 * as text for Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.room.bean.DatingAllNotifyInfo;

public class DatingAllNotifyAttachment extends CustomAttachment {

    private DatingAllNotifyInfo datingAllNotifyInfo;

    public DatingAllNotifyAttachment(int second) {
        super(CUSTOM_MSG_DATING_All, second);
    }

    public DatingAllNotifyInfo getDatingAllNotifyInfo() {
        return datingAllNotifyInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(datingAllNotifyInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        datingAllNotifyInfo = new Gson().fromJson(data.toJSONString(), DatingAllNotifyInfo.class);
    }

    public void setDatingAllNotifyInfo(DatingAllNotifyInfo datingAllNotifyInfo) {
        this.datingAllNotifyInfo = datingAllNotifyInfo;
    }
}
