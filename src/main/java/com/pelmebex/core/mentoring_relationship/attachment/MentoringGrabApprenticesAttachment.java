/*
 * Custom IM attachment for the grab-apprentices mission, filed under the mentoring relationship
 * type with its own sub-type. parseData fills a GrabApprenticesMissionInfo from the received JSON,
 * and packData turns it back into JSON. No setter is shown, so the getter returns null until
 * parseData has run.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.mentoring_relationship.bean.GrabApprenticesMissionInfo;

/**
 * <p>  抢学徒任务信息 </p>
 */
public class MentoringGrabApprenticesAttachment extends CustomAttachment {

    private GrabApprenticesMissionInfo grabApprenticesMissionInfo;

    public MentoringGrabApprenticesAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_GRAB_APPRENTICES);
    }

    public GrabApprenticesMissionInfo getGrabApprenticesMissionInfo() {
        return grabApprenticesMissionInfo;
    }

    @Override
    protected JSONObject packData() {
        // Serialising to text and parsing it again gives the parent a JSONObject that holds the
        // bean's fields.
        return JSONObject.parseObject(JSON.toJSONString(grabApprenticesMissionInfo));
    }

    @Override
    protected void parseData(final JSONObject data) {
        grabApprenticesMissionInfo = JSONObject.parseObject(String.valueOf(data), GrabApprenticesMissionInfo.class);
    }
}
