/*
 * Apprentice-side fourth mission message: it keeps the parent's MissionVo parsing and packing and
 * changes only the sub-type code passed up.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

/**
 * <p> (导师关系) </p>
 * <p> (学徒收到导师的任务消息第四条) </p>
 */
public class MentoringApprenticeMissionFourAttachment extends MentoringMasterMissionFourAttachment {
    public MentoringApprenticeMissionFourAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_FOUR_APPRENTICE);
    }
}
