/*
 * Custom attachment for the master's first mission message, carrying a MissionVo whose content is
 * typed as SimpleUserVo. parseData fills that field from the received JSON, and packData
 * serialises it back. The default constructor uses the master sub-type. The two-argument
 * constructor lets subclasses keep this parsing while passing their own codes.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.mentoring_relationship.bean.MissionVo;
import com.pelmebex.core.mentoring_relationship.bean.SimpleUserVo;

/**
 * <p> (导师关系) </p>
 * <p> (导师发布的任务消息第一条) </p>
 */
public class MentoringMasterMissionOneAttachment extends CustomAttachment {
    /**
     * 组装任务信息对应的用户信息
     */
    private MissionVo<SimpleUserVo> simpleUserVoMissionVo;

    public MissionVo<SimpleUserVo> getSimpleUserVoMissionVo() {
        return simpleUserVoMissionVo;
    }

    public MentoringMasterMissionOneAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_MASTER);
    }

    /**
     * Used by subclasses such as the apprentice variant so they can pass their own type and
     * sub-type codes.
     */
    public MentoringMasterMissionOneAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(JSON.toJSONString(simpleUserVoMissionVo));
    }

    @Override
    protected void parseData(final JSONObject data) {
        // The anonymous TypeReference keeps the SimpleUserVo type argument, so fastjson builds
        // user objects rather than leaving the content as JSON objects.
        simpleUserVoMissionVo = JSONObject.parseObject(String.valueOf(data), new TypeReference<MissionVo<SimpleUserVo>>() {
        });
    }
}
