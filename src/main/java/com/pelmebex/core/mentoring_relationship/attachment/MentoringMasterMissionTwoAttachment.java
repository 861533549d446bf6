/*
 * Custom attachment for the master's second mission message, carrying a MissionVo whose content is
 * typed as SimpleGiftVo. parseData fills that field from the received JSON, and packData
 * serialises it back to JSON. The two-argument constructor lets the apprentice variant reuse both
 * methods under its own sub-type code.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.mentoring_relationship.bean.MissionVo;
import com.pelmebex.core.mentoring_relationship.bean.SimpleGiftVo;

/**
 * <p> (导师关系) </p>
 * <p> (导师发布的任务消息第二条) </p>
 */
public class MentoringMasterMissionTwoAttachment extends CustomAttachment {
    private MissionVo<SimpleGiftVo> simpleGiftVoMissionVo;

    public MissionVo<SimpleGiftVo> getSimpleGiftVoMissionVo() {
        return simpleGiftVoMissionVo;
    }

    public MentoringMasterMissionTwoAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_MASTER);
    }

    public MentoringMasterMissionTwoAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(JSON.toJSONString(simpleGiftVoMissionVo));
    }

    @Override
    protected void parseData(final JSONObject data) {
        // The anonymous TypeReference keeps the SimpleGiftVo type argument, so fastjson builds
        // gift objects rather than leaving the content as JSON objects.
        simpleGiftVoMissionVo = JSONObject.parseObject(String.valueOf(data), new TypeReference<MissionVo<SimpleGiftVo>>() {
        });
    }
}
