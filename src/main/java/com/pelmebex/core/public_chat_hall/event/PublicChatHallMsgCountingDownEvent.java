/*
 * Countdown payload: the remaining milliseconds while ticking, or isFinish true once the timer
 * ends.
 */
package com.pelmebex.core.public_chat_hall.event;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 倒计时
 */
@Data
@Accessors(chain = true)
public class PublicChatHallMsgCountingDownEvent {
    private long millisUntilFinished;
    private boolean isFinish;
}
