package com.pelmebex.core.miniworld.event;

import java.util.List;

import lombok.Data;

/**
 * 群聊成员数量更新事件
 */
@Data
public class MWGroupChatMemberEvent {
    /**
     * 世界ID
     */
    private long worldId;
    /**
     * 群聊成员数量
     */
    private int count;
    /**
     * 群聊成员列表
     */
    private List<Long> roomUids;
}
