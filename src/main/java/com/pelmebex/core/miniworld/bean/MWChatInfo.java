package com.pelmebex.core.miniworld.bean;

import java.util.List;

import lombok.Data;

/**
 * 会话群信息
 */
@Data
public class MWChatInfo {

    /**
     * 会话id
     */
    private long chatId;

    /**
     * 世界id
     */
    private long worldId;

    /**
     * 用户id
     */
    private long uid;

    /**
     * 讨论组tid
     */
    private String tid;

    /**
     * 显示名字
     */
    private String name;

    /**
     * 话题
     */
    private String topic;

    /**
     * 数量
     */
    private int count;

    /**
     * 房间uid列表
     */
    private List<Long> roomUids;
}
