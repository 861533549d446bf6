/*
 * Custom IM attachment of the mini-world type that reports a world's group chat member count and
 * room uid list. packData puts worldId, count and roomUids into a JSON object under those key
 * names. parseData reads the same keys back into the fields.
 */
package com.pelmebex.core.miniworld.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MWChatMemberCountAttachment extends CustomAttachment {

    private long worldId;
    private int count;
    private List<Long> roomUids;

    public MWChatMemberCountAttachment() {
        super(CUSTOM_MSG_MINI_WORLD, CUSTOM_MSG_GROUP_CHAT_MEMBER_COUNT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();
        json.put("worldId", worldId);
        json.put("count", count);
        json.put("roomUids", roomUids);
        return json;
    }

    @Override
    protected void parseData(JSONObject data) {
        worldId = data.getLong("worldId");
        // getIntValue gives 0 when count is missing.
        count = data.getIntValue("count");
        // roomUids stays null when absent, since getJSONArray then returns
        // null.
        JSONArray roomUidArray = data.getJSONArray("roomUids");
        roomUids = roomUidArray == null ? null : roomUidArray.toJavaList(Long.class);
    }
}
