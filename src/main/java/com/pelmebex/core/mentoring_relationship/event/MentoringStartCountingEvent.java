package com.pelmebex.core.mentoring_relationship.event;

/**
 * 开始倒计时事件
 */
public class MentoringStartCountingEvent {

}
