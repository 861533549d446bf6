/*
 * Apprentice-side third mission message whose payload is a MissionVo of SimpleGiftVo rather than
 * the parent's raw MissionVo. It overrides packData and parseData so the JSON is read into and
 * written from this class's own typed field. The apprentice sub-type code reaches the base class
 * through the parent's two-argument constructor.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pelmebex.core.mentoring_relationship.bean.MissionVo;
import com.pelmebex.core.mentoring_relationship.bean.SimpleGiftVo;

/**
 * <p> (导师关系) </p>
 * <p> (学徒收到导师的任务消息第三条) </p>
 */
public class MentoringApprenticeMissionThreeAttachment extends MentoringMasterMissionThreeAttachment {
    public MissionVo<SimpleGiftVo> getSimpleGiftVoMissionVo() {
        return simpleGiftVoMissionVo;
    }

    private MissionVo<SimpleGiftVo> simpleGiftVoMissionVo;

    public MentoringApprenticeMissionThreeAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_APPRENTICE);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(JSON.toJSONString(simpleGiftVoMissionVo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // The anonymous TypeReference keeps the SimpleGiftVo type argument, so fastjson builds
        // gift objects rather than leaving the inner items as JSON objects.
        simpleGiftVoMissionVo = JSONObject.parseObject(String.valueOf(data), new TypeReference<MissionVo<SimpleGiftVo>>() {
        });
    }
}
