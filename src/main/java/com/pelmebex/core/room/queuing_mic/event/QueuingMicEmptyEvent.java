package com.pelmebex.core.room.queuing_mic.event;

/**
 * 用户排麦队列空了
 */
public class QueuingMicEmptyEvent {
}
