package com.pelmebex.core.miniworld.event;

import lombok.Data;

/**
 * 创建主题事件
 */
@Data
public class MWChatTopicEvent {
    /**
     * world id
     */
    private long worldId;
    /**
     * 主题
     */
    private String topic;
}
