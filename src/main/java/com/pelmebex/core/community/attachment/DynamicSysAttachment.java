/*
 * Custom IM attachment for world-dynamic system notices whose payload is a single ErbanSysMsgInfo.
 * Packing and parsing both go through a Gson string, so Gson's field mapping of that bean sets the
 * keys that are sent and read.
 */
package com.pelmebex.core.community.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.msg.sys.ErbanSysMsgInfo;

/**
 * 动态系统通知 CustomAttachment
 *
 */
public class DynamicSysAttachment extends CustomAttachment {

    /**
     * 基本消息 JavaBean
     */
    private ErbanSysMsgInfo erbanSysMsgInfo;

    /**
     * The header type is fixed to the world-dynamic type; only the sub type varies between
     * notices.
     */
    public DynamicSysAttachment(int subType) {
        super(CUSTOM_MSG_HEADER_TYPE_WORLD_DYNAMIC, subType);
    }

    public ErbanSysMsgInfo getErbanSysMsgInfo() {
        return erbanSysMsgInfo;
    }

    @Override
    protected JSONObject packData() {
        // Gson writes the bean to a string, and fastjson reparses it into the JSONObject the base
        // class works with.
        return JSON.parseObject(new Gson().toJson(erbanSysMsgInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // Replaces any earlier info with a new instance built from the whole data object.
        erbanSysMsgInfo = new Gson().fromJson(data.toJSONString(), ErbanSysMsgInfo.class);
    }

    public void setErbanSysMsgInfo(ErbanSysMsgInfo erbanSysMsgInfo) {
        this.erbanSysMsgInfo = erbanSysMsgInfo;
    }

    @Override
    public String toString() {
        return "DynamicSysAttachment{" +
                "erbanSysMsgInfo=" + erbanSysMsgInfo +
                '}';
    }
}
