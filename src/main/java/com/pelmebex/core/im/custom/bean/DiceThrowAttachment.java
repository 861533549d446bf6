/*
 * Carries a single integer pointCount for the CUSTOM_MSG_CHATTER_BOX drop sub code, and packs and
 * reads it under the same key.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class DiceThrowAttachment extends CustomAttachment {

    public int pointCount;

    public DiceThrowAttachment() {
        super(CUSTOM_MSG_CHATTER_BOX, CUSTOM_MSG_CHATTER_BOX_DROP);
        pointCount = 0;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("pointCount", pointCount);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Null data or a missing key keeps the current value, which is 0 on a new instance; a
        // payload of {"pointCount":4} sets it to 4.
        if (data != null && data.containsKey("pointCount")) {
            pointCount = data.getIntValue("pointCount");
        }
    }
}
