/*
 * Custom attachment for mentoring mission tips; its sub-type is the mission id the caller passes
 * in, not a fixed code. parseData reads a MentoringTipsInfo from the received JSON. packData
 * serialises that bean, which can also be set directly before sending.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.mentoring_relationship.bean.MentoringTipsInfo;

/**
 * <p> (导师关系) </p>
 * <p> (任务提示) </p>
 */
public class MentoringMissionTipsAttachment extends CustomAttachment {

    private MentoringTipsInfo mentoringTipsInfo;

    public MentoringMissionTipsAttachment(int missionId) {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, missionId);
    }

    public MentoringTipsInfo getMentoringTipsInfo() {
        return mentoringTipsInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(JSON.toJSONString(mentoringTipsInfo));
    }


    @Override
    protected void parseData(final JSONObject data) {
        // The parent's parseData runs first on the same JSON, so the base handling still happens
        // before the tips bean is read.
        super.parseData(data);
        mentoringTipsInfo = JSONObject.parseObject(String.valueOf(data), MentoringTipsInfo.class);
    }

    public void setMentoringTipsInfo(final MentoringTipsInfo mentoringTipsInfo) {
        this.mentoringTipsInfo = mentoringTipsInfo;
    }
}
