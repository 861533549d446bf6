/*
 * Wraps a RedEnvelopeRoomMsg for a room red-packet message. It uses the same fixed first type as
 * RedPackageAttachment, so only the second type passed in tells the two apart.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.redpackage.RedEnvelopeRoomMsg;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class RedPackageRoomMsgAttachment extends CustomAttachment{

    private RedEnvelopeRoomMsg redEnvelopeRoomMsg;

    public RedPackageRoomMsgAttachment(int second) {
        super(CUSTOM_MSG_RED_PACKAGE, second);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(redEnvelopeRoomMsg));
    }

    @Override
    protected void parseData(JSONObject data) {
        // The entire data object is mapped onto RedEnvelopeRoomMsg through a JSON string round
        // trip, the inverse of packData.
        redEnvelopeRoomMsg = new Gson().fromJson(data.toJSONString(), RedEnvelopeRoomMsg.class);
    }
}
