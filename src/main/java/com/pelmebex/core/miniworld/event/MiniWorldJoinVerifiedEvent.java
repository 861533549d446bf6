package com.pelmebex.core.miniworld.event;

import lombok.Data;

/**
 * Carries the world id plus one of several follow-up action types.
 */
@Data
public class MiniWorldJoinVerifiedEvent {
    /**
     * 小世界id
     */
    private long worldId;
    /**
     * 进入世界 or 进行派对 or 创建派对
     */
    private int actionType;
}
