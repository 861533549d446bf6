/*
 * Bus event wrapping a TimerBean, handed unchanged to BaseBusEvent's constructor.
 */
package com.pelmebex.core.room.activitytimer;

import com.pelmebex.core.base.BaseBusEvent;

public class ActivityTimerEvent extends BaseBusEvent<TimerBean> {
    public ActivityTimerEvent(TimerBean data) {
        super(data);
    }
}
