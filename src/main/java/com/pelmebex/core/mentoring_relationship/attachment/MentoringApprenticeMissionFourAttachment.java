package com.pelmebex.core.mentoring_relationship.attachment;

/**
 * <p> (导师关系) </p>
 * <p> (学徒收到导师的任务消息第四条) </p>
 */
public class MentoringApprenticeMissionFourAttachment extends MentoringMasterMissionFourAttachment {
    public MentoringApprenticeMissionFourAttachment() {
        // Same payload as the master fourth message, only the second code differs (349 vs 348).
        super(34, 349);
    }
}
