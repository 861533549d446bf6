/*
 * Lombok data holder with a queue member list plus separate count and myPos integers.
 */
package com.pelmebex.core.room.pk.bean;

import java.util.List;

import lombok.Data;

/**
 * PK排麦队列数据
 */
@Data
public class PKRespQueuingMicListInfo {
    private List<PKQueuingMicMemberInfo> queue;
    private int count;
    private int myPos;
}
