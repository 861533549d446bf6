/*
 * Holds an assistant message with a title, text, router type and router value, written to and read
 * from a flat JSON object under the same four keys.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class AssistantAttachment extends CustomAttachment {
    public int routerType;
    public String msg;
    public String title;
    public int mSecond;
    public String routerValue;

    public AssistantAttachment() {
        super(CUSTOM_MSG_ASSISTANT_MSG, CUSTOM_MSG_ASSISTANT_COMMON_MSG);
    }

    @Override
    protected JSONObject packData() {
        // mSecond is not part of the payload.
        JSONObject object = new JSONObject();
        object.put("routerType", routerType);
        object.put("msg", msg);
        object.put("routerValue", routerValue);
        object.put("title", title);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        // Each field is set only when its key is present, so missing keys leave the current value
        // in place; a null object stops right after the base parse.
        super.parseData(object);
        if (object == null) return;
        if (object.containsKey("msg"))
            msg = object.getString("msg");
        if (object.containsKey("routerType"))
            routerType = object.getInteger("routerType");
        if (object.containsKey("routerValue"))
            routerValue = object.getString("routerValue");
        if (object.containsKey("title"))
            title = object.getString("title");
    }
}
