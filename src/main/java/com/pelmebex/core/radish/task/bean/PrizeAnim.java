/*
 * Builds display data for a prize animation from a sign-in draw, a cumulative sign-in reward or a
 * task, with each factory filling only the fields its source provides.
 */
package com.pelmebex.core.radish.task.bean;

import com.pelmebex.core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.pelmebex.core.radish.signin.bean.SignDrawInfo;

import lombok.Data;

@Data
public class PrizeAnim {
    private String prizePic;
    private int prizeNum;
    private String prizeName;
    private String tips;
    private int signDays;
    private String prizeDays;

    public static PrizeAnim formatDrawGold(SignDrawInfo signDrawInfo) {
        PrizeAnim prizeAnim = new PrizeAnim();
        prizeAnim.setPrizeName("钻石x" + signDrawInfo.getGoldNum());
        // The sign-day count is fixed at 28 rather than read from signDrawInfo, and prizePic and
        // prizeNum stay unset.
        prizeAnim.setSignDays(28);
        return prizeAnim;
    }

    public static PrizeAnim formatReceiveTotalRewardInfo(ReceiveTotalRewardInfo receiveTotalRewardInfo) {
        PrizeAnim prizeAnim = new PrizeAnim();
        prizeAnim.setPrizePic(receiveTotalRewardInfo.getPrizePic());
        prizeAnim.setPrizeName(receiveTotalRewardInfo.getShowText());
        prizeAnim.setSignDays(receiveTotalRewardInfo.getSignDays());
        prizeAnim.setPrizeDays(receiveTotalRewardInfo.getPrizeDays());
        prizeAnim.setPrizeNum(receiveTotalRewardInfo.getNum());
        return prizeAnim;
    }

    /**
     * The name comes from prizeStr, not the task's prizeName; signDays and prizeDays keep their
     * defaults.
     */
    public static PrizeAnim formatTaskInfo(TaskInfo taskInfo) {
        PrizeAnim prizeAnim = new PrizeAnim();
        prizeAnim.setPrizeName(taskInfo.getPrizeStr());
        prizeAnim.setPrizeNum(taskInfo.getPrizeNum());
        prizeAnim.setPrizePic(taskInfo.getPrizePic());
        prizeAnim.setTips(taskInfo.getTips());
        return prizeAnim;
    }

    /**
     * Overrides the Lombok getter so callers never get null: a null name is replaced with an empty
     * string and stored in the field.
     */
    public String getPrizeName() {
        if (prizeName == null) {
            prizeName = "";
        }
        return prizeName;
    }
}
