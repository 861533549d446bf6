package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class ChatterBoxInitAttachment extends CustomAttachment {

    /**
     * Carries no payload; the 44/443 pair alone is the message.
     */
    public ChatterBoxInitAttachment() {
        super(44, 443);
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }

    @Override
    protected void parseData(JSONObject object) {
        super.parseData(object);

    }

}
