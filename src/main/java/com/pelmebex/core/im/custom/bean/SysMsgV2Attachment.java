/*
 * Version-two system message attachment that maps its info object to and from JSON with Gson.
 * Failures are swallowed, so packing or parsing a bad payload does not throw.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.msg.sysv2.ErbanSysMsgV2Info;

public class SysMsgV2Attachment extends CustomAttachment {

    private ErbanSysMsgV2Info erbanSysMsgV2Info;

    public SysMsgV2Attachment(int type, int subType) {
        super(type, subType);
    }


    public ErbanSysMsgV2Info getErbanSysMsgV2Info() {
        return erbanSysMsgV2Info;
    }

    @Override
    protected JSONObject packData() {
        // If conversion fails, the stack trace is printed and an empty object is returned instead
        // of the exception propagating.
        try {
            return JSON.parseObject(new Gson().toJson(erbanSysMsgV2Info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // On a parse failure the previous info is kept, which is null by default.
        try {
            erbanSysMsgV2Info = new Gson().fromJson(jsonObject.toJSONString(), ErbanSysMsgV2Info.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setErbanSysMsgV2Info(ErbanSysMsgV2Info erbanSysMsgV2Info) {
        this.erbanSysMsgV2Info = erbanSysMsgV2Info;
    }
}
