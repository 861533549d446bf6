/*
 * Carries a list of topic box items and a start time; packing omits the list when it is null, and
 * parsing fills each field only when its key is present.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.chatterbox.TopicBoxItemInfo;

import java.util.List;

public class ChatterBoxAttachment extends CustomAttachment {

    public long startTime;
    public List<TopicBoxItemInfo> listArray;


    public ChatterBoxAttachment() {
        super(CUSTOM_MSG_CHATTER_BOX, CUSTOM_MSG_CHATTER_BOX_ASK);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        if (listArray != null) {
            object.put("listArray", listArray);
        }
        // The start time sent is the clock reading at packing time, independent of the startTime
        // field.
        object.put("startTime", System.currentTimeMillis());
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        super.parseData(object);
        if (object == null) return;
        if (object.containsKey("listArray")) {
            // Each array element is converted into a TopicBoxItemInfo.
            listArray = object.getJSONArray("listArray").toJavaList(TopicBoxItemInfo.class);
        }
        if (object.containsKey("startTime")) {
            startTime = object.getLongValue("startTime");
        }
    }

}
