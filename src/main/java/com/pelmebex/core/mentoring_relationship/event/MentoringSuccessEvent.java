package com.pelmebex.core.mentoring_relationship.event;

/**
 * 师徒关系建立成功
 */
public class MentoringSuccessEvent {
}
