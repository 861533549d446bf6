/*
 * Holds one gift as the server describes it, including flags for the gift panel and the VIP
 * information that limits who may send it.
 */
package com.pelmebex.core.gift.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A gift of the gift list: its price and type, the tags shown on it, the VIP level it needs and,
 * for a gift in the knapsack, how many the user holds.
 */
@Data
public class GiftInfo implements Serializable {
    private int giftId;
    private String giftName;
    private String giftUrl;
    private int goldPrice;
    /**
     * The kind of gift; 3, 10 and 12 are handled apart by the gift dialog and room PK.
     */
    private int giftType;
    /**
     * 1 is paid in gold, anything else in radishes.
     */
    private int consumeType;
    /**
     * Noble level that sending it needs, 0 for none; also picks the tag icon (1 to 7).
     */
    private int level;
    private boolean nobleGift;
    /**
     * Count held in the knapsack.
     */
    private int count;
    private boolean hasLatest;
    private boolean hasTimeLimit;
    private boolean hasEffect;
    private boolean roomExclude;
    /**
     * Whether sending it can carry a message.
     */
    private boolean sendMsg;
    private SimpleVipInfo giftVipInfo;
    private String luckyGiftSvgaUrl;
}
