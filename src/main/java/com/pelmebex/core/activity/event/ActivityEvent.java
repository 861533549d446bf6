/*
 * Holds one LotteryInfo; the setter stores the value and returns that same reference.
 */
package com.pelmebex.core.activity.event;

import com.pelmebex.core.activity.bean.LotteryInfo;

public class ActivityEvent {
    private LotteryInfo lotteryInfo;

    public LotteryInfo setLotteryInfo(LotteryInfo lotteryInfo){
        this.lotteryInfo = lotteryInfo;
        return this.lotteryInfo;
    }
}
