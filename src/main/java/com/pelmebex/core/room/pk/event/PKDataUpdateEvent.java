package com.pelmebex.core.room.pk.event;

/**
 * PK数据状态更新
 */
public class PKDataUpdateEvent {

}
