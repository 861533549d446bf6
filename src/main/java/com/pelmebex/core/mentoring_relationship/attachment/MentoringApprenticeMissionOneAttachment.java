/*
 * Apprentice-side first mission message: it keeps the parent's MissionVo<SimpleUserVo> parsing and
 * packing and changes only the sub-type code.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

/**
 * <p> (导师关系) </p>
 * <p> (学徒收到导师的任务消息第一条) </p>
 */
public class MentoringApprenticeMissionOneAttachment extends MentoringMasterMissionOneAttachment {
    public MentoringApprenticeMissionOneAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_ONE_APPRENTICE);
    }
}
