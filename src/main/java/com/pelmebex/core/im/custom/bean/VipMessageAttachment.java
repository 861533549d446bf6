/*
 * Holds the VIP message details from a custom IM attachment. Received JSON is mapped by Gson into
 * a VipMessageInfo, which callers read with the getter or replace with the setter.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.vip.VipMessageInfo;

public class VipMessageAttachment extends CustomAttachment {

    private VipMessageInfo vipMessageInfo;

    public VipMessageAttachment(int subtype){
        super(CUSTOM_MSG_VIP, subtype);
    }

    public VipMessageInfo getVipMessageInfo() {
        return vipMessageInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        // The fastjson object is turned back into text so Gson can bind it, so field matching
        // follows Gson's rules for VipMessageInfo.
        vipMessageInfo = gson.fromJson(data.toJSONString(), VipMessageInfo.class);
    }

    public void setVipMessageInfo(VipMessageInfo vipMessageInfo) {
        this.vipMessageInfo = vipMessageInfo;
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
