package com.pelmebex.core.mentoring_relationship.event;

/**
 * 倒计时完成事件
 */
public class MentoringCountingFinishEvent {


}
