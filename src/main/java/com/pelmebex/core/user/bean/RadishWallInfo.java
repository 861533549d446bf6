package com.pelmebex.core.user.bean;

import lombok.Data;

/**
 * 新的白萝卜墙
 **/
@Data
public class RadishWallInfo {
    /**
     * uid : 205
     * giftId : 3
     * giftName : 白萝卜
     * picUrl : http://abc.png
     * receiveCount : 3
     */

    private long uid;
    private long giftId;
    private String giftName;
    private String picUrl;
    /**
     * Count of this one gift received by uid; the sample shows 3 for giftId 3.
     */
    private int receiveCount;
}
