/*
 * Sends an empty payload under the fixed chatter box type and init subtype, and reads nothing
 * beyond the base parse.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class ChatterBoxInitAttachment extends CustomAttachment {

    public ChatterBoxInitAttachment() {
        super(CUSTOM_MSG_CHATTER_BOX, CUSTOM_MSG_CHATTER_BOX_INIT);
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
