/*
 * Serializable holder for two long timer values, a limit time and a runaway time, set and read
 * through plain accessors with no range checks.
 */
package com.pelmebex.core.room.activitytimer;

import java.io.Serializable;

public class TimerBean implements Serializable {

    private long limitTime;//限制时间
    private long runawayTime;//跑偏时间


    public long getLimitTime() {
        return limitTime;
    }

    public long getRunawayTime() {
        return runawayTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setRunawayTime(long runawayTime) {
        this.runawayTime = runawayTime;
    }
}
