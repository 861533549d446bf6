package com.pelmebex.core.community.event;

/**
 * 动态列表刷新消息event事件类
 */
public class DynamicPublishEvent {
}
