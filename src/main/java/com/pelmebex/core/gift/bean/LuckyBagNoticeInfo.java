/*
 * Serializable Lombok data holder of room, user, name and price fields; goldPrice is held as text.
 */
package com.pelmebex.core.gift.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LuckyBagNoticeInfo implements Serializable {
    private long roomUid;
    private long uid;
    private String nick;
    private String luckyBagName;
    private String giftName;
    private String roomTitle;
    private String goldPrice;
}
