package com.pelmebex.core.room.queuing_mic.bean;

import lombok.Data;

/**
 * 排麦队列信息
 */
@Data
public class QueuingMicInfo {
    /**
     * 操作人Uid
     */
    private String operatorUid;
    /**
     * 操作人昵称
     */
    private String operatorNick;
    /**
     * 加入麦序或排麦用户的Uid
     */
    private String targetUid;
    /**
     * 加入麦序或排麦用户的Nick
     */
    private String targetNick;
    /**
     * 麦序位置
     */
    private String micPos;

    /**
     * 队列的等待的数量
     */
    private int queueCount;
    /**
     * 操作时间
     */
    private long updateTime;
}
