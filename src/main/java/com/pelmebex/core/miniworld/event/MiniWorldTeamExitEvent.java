package com.pelmebex.core.miniworld.event;

import java.io.Serializable;

import lombok.Data;

/**
 * 关闭聊天室事件
 *
 */
@Data
public class MiniWorldTeamExitEvent implements Serializable {

    /**
     * world id
     */
    private long worldId;

}
