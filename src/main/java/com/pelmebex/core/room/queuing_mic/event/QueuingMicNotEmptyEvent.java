package com.pelmebex.core.room.queuing_mic.event;

/**
 * 用户排麦队列不为空
 */
public class QueuingMicNotEmptyEvent {
}
