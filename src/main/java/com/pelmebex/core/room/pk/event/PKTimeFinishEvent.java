package com.pelmebex.core.room.pk.event;

/**
 * pk 倒计时结束事件
 */
public class PKTimeFinishEvent {
}
