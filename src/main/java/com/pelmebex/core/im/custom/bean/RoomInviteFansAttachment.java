/*
 * Invites fans into a room with a RoomInviteFansInfo sent under the fixed first type
 * CUSTOM_MSG_PUSH_NOTIFIFICATION and mapped whole to and from JSON through Gson strings. Lombok
 * supplies accessors, equality that includes superclass fields, and toString.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 邀请粉丝进房间
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class RoomInviteFansAttachment extends CustomAttachment{

    private RoomInviteFansInfo roomInviteFansInfo;

    public RoomInviteFansAttachment(int second) {
        super(CUSTOM_MSG_PUSH_NOTIFIFICATION, second);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(roomInviteFansInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        roomInviteFansInfo = new Gson().fromJson(data.toJSONString(), RoomInviteFansInfo.class);
    }
}
