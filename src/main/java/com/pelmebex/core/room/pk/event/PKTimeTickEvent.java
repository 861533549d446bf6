/*
 * Countdown tick event; @Data adds no constructor here, so every instance must be built with
 * tickTime.
 */
package com.pelmebex.core.room.pk.event;

import lombok.Data;

/**
 * pk 倒计时事件
 */
@Data
public class PKTimeTickEvent {

    private long tickTime; // 单位秒

    public PKTimeTickEvent(long tickTime) {
        this.tickTime = tickTime;
    }
}
