/*
 * Custom chat attachment that carries a single AitMeInfo under the public chat hall type and its
 * ait-me subtype. Packing goes through a fastjson string round trip, and unpacking goes through
 * Gson.
 */
package com.pelmebex.core.public_chat_hall.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.public_chat_hall.bean.AitMeInfo;

public class AitMeAttachment extends CustomAttachment{
    private AitMeInfo aitMeInfo;

    public AitMeAttachment() {
        super(CUSTOM_MSG_PUBLIC_CHAT_HALL, CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT_ME);
    }

    public AitMeInfo getAitMeInfo() {
        return aitMeInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = JSON.parseObject(JSON.toJSONString(aitMeInfo));
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        // A new Gson is built on each parse, and any field missing from the JSON keeps its Java
        // default.
        aitMeInfo = new Gson().fromJson(object.toJSONString(), AitMeInfo.class);
    }

    public void setAitMeInfo(AitMeInfo aitMeInfo) {
        this.aitMeInfo = aitMeInfo;
    }
}
