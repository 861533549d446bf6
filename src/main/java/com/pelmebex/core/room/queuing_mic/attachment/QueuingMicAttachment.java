/*
 * Wraps a QueuingMicInfo as a queuing-mic custom IM attachment and converts it to and from a
 * fastjson JSONObject.
 */
package com.pelmebex.core.room.queuing_mic.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.room.queuing_mic.bean.QueuingMicInfo;

public class QueuingMicAttachment extends CustomAttachment {

    private QueuingMicInfo queuingMicInfo;

    public QueuingMicAttachment(int subType) {
        // 30: 排麦消息的首类型
        super(CUSTOM_MSG_QUEUING_MIC, subType);
    }

    @Override
    protected JSONObject packData() {
        // Writes with fastjson while parseData reads with Gson, so QueuingMicInfo's field names
        // must map the same way in both libraries.
        return JSON.parseObject(JSON.toJSONString(queuingMicInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        // Sets the value getQueuingMicInfo returns. Before this runs, that value is null.
        queuingMicInfo = gson.fromJson(data.toJSONString(), QueuingMicInfo.class);
    }

    public QueuingMicInfo getQueuingMicInfo() {
        return queuingMicInfo;
    }
}
