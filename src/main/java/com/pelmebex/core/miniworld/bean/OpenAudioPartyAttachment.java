/*
 * Mini world custom message attachment with a group chat room notify subtype, carrying a room uid,
 * owner flag and world id. packData writes each field under its own name and parseData reads them
 * back by the same keys, so both must stay matched.
 */
package com.pelmebex.core.miniworld.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OpenAudioPartyAttachment extends CustomAttachment {

    private long roomUid;
    private boolean ownerFlag;
    private long worldId;

    public OpenAudioPartyAttachment() {
        super(CUSTOM_MSG_MINI_WORLD, CUSTOM_MSG_GROUP_CHAT_ROOM_NOTIFY);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("roomUid", roomUid);
        object.put("ownerFlag", ownerFlag);
        object.put("worldId", worldId);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        // Each value is unboxed into a primitive field, so a missing key throws instead of
        // defaulting.
        roomUid = object.getLong("roomUid");
        ownerFlag = object.getBoolean("ownerFlag");
        worldId = object.getLong("worldId");
    }
}
