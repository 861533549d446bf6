package com.pelmebex.core.recall.bean;

import java.io.Serializable;

/**
 * Carries the two flags of the lost-user check. Each flag stays false until it is set, and the
 * object is Serializable.
 */
public class CheckLostUserInfo implements Serializable {
    /**
     * 是否已经领取过召回奖励
     */
    private boolean isClaimedAward;
    /**
     * 是否为流失用户
     */
    private boolean isLostUser;

    public boolean isClaimedAward() {
        return isClaimedAward;
    }

    public boolean isLostUser() {
        return isLostUser;
    }

    public void setClaimedAward(boolean claimedAward) {
        isClaimedAward = claimedAward;
    }

    public void setLostUser(boolean lostUser) {
        isLostUser = lostUser;
    }
}
