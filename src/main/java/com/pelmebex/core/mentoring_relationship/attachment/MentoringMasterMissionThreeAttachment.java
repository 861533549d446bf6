/*
 * Custom attachment for the master's third mission message, holding an untyped MissionVo that
 * parseData fills from the received JSON and packData writes back. The two-argument constructor
 * lets subclasses pass their own type and sub-type codes, though the apprentice subclass replaces
 * both methods.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.mentoring_relationship.bean.MissionVo;

/**
 * <p> (导师关系) </p>
 * <p> (导师发布的任务消息第三条) </p>
 */
public class MentoringMasterMissionThreeAttachment extends CustomAttachment {

    private MissionVo missionVo;

    public MissionVo getMissionVo() {
        return missionVo;
    }

    public MentoringMasterMissionThreeAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_THREE_MASTER);
    }


    public MentoringMasterMissionThreeAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(JSON.toJSONString(missionVo));
    }

    @Override
    protected void parseData(final JSONObject data) {
        // MissionVo is read as a raw type, so any generic content stays as fastjson JSON objects.
        missionVo = JSONObject.parseObject(String.valueOf(data), MissionVo.class);
    }
}
