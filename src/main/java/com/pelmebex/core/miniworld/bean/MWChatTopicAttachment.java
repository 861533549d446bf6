/*
 * Custom IM attachment of the mini-world type that carries a world's group chat topic. packData
 * and parseData map worldId and topic to and from JSON keys of the same names.
 */
package com.pelmebex.core.miniworld.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MWChatTopicAttachment extends CustomAttachment {

    private long worldId;
    private String topic;

    public MWChatTopicAttachment() {
        super(CUSTOM_MSG_MINI_WORLD, CUSTOM_MSG_GROUP_CHAT_TOPIC);
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();
        json.put("worldId", worldId);
        json.put("topic", topic);
        return json;
    }

    @Override
    protected void parseData(JSONObject data) {
        worldId = data.getLong("worldId");
        // topic is null when the key is absent.
        topic = data.getString("topic");
    }
}
