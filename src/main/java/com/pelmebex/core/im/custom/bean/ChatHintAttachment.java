/*
 * Carries private chat hint text under a single content key; the main type is fixed and the caller
 * chooses the subtype.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 *
 * 私聊提示内容
 *
 */

public class ChatHintAttachment extends CustomAttachment {

    //提示内容
    private String content;

    public ChatHintAttachment(int second) {
        super(CUSTOM_MSG_CHAT_HINT, second);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("content", content);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        super.parseData(object);
        // Read without a presence check, so a payload lacking content sets it to null.
        content = object.getString("content");
    }

}
