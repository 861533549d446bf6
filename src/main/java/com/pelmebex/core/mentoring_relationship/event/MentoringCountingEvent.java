/*
 * Countdown tick event; its chained setter returns the event, so it can be set inline.
 */
package com.pelmebex.core.mentoring_relationship.event;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MentoringCountingEvent {
    //剩余多少毫秒
    private long millisUntilFinished;
}
