/*
 * Carries a RedPacketInfo as the message's data, converted whole to and from JSON with fastjson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.redPacket.bean.RedPacketInfo;

/**
 * 红包消息 (header 11): a red packet that the user received.
 */
public class RedPacketAttachment extends CustomAttachment {

    private RedPacketInfo redPacketInfo;

    public RedPacketAttachment(int first, int second) {
        super(first, second);
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    @Override
    protected JSONObject packData() {
        return (JSONObject) JSON.toJSON(redPacketInfo);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Binds the data through its JSON string, so property names must match RedPacketInfo's.
        redPacketInfo = JSON.parseObject(data.toJSONString(), RedPacketInfo.class);
    }
}
