package com.pelmebex.core.miniworld.event;

import lombok.Data;

/**
 * 打开派对 事件
 *
 */
@Data
public class MWOpenAudioPartyEvent {
    /**
     * 房间id
     */
    private long roomId;
    /**
     * 房间属主
     */
    private long roomUid;
    /**
     * 是否为造世主
     */
    private boolean ownerFlag;

}
