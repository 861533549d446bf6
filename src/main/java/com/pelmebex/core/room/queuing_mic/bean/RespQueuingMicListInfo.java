/*
 * Response for a mic queue listing: the member entries, the queue size and the caller's own
 * position.
 */
package com.pelmebex.core.room.queuing_mic.bean;

import java.util.List;

import lombok.Data;

@Data
public class RespQueuingMicListInfo {
    /**
     * 当前排麦队列
     */
    private List<QueuingMicMemeberInfo> queue;
    /**
     * 当前队列人数
     */
    private int count;
    /**
     * 我的位置
     */
    private int myPos;
}
