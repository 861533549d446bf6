/*
 * Apprentice-side second mission message: it keeps the parent's MissionVo<SimpleGiftVo> parsing
 * and packing and changes only the sub-type code.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

/**
 * <p> (导师关系) </p>
 * <p> (学徒收到导师的任务消息第二条) </p>
 */
public class MentoringApprenticeMissionTwoAttachment extends MentoringMasterMissionTwoAttachment {
    public MentoringApprenticeMissionTwoAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_TWO_APPRENTICE);
    }
}
