package com.pelmebex.core.mentoring_relationship.event;

/**
 * 请求抢收徒人数
 */
public class GrabApprenticesEvent {
}
