package com.pelmebex.core.mentoring_relationship.event;

/**
 * 停止倒计时
 */
public class MentoringStopCountingEvent {
}
