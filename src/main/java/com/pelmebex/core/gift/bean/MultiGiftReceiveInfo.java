/*
 * Serializable Lombok data holder for one sender giving a gift to several targets, with values,
 * timestamp and nested lucky-bag results.
 */
package com.pelmebex.core.gift.bean;

import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MultiGiftReceiveInfo implements Serializable {
    private long uid;
    private List<Long> targetUids;
    /**
     * Nothing here keeps targetUsers in step with targetUids, because each generated setter
     * assigns its field alone.
     */
    private List<GiftReceiver> targetUsers;
    private int giftId;
    private int giftNum;

    private String nick;
    private String avatar;
    private GiftInfo gift;

    private List<IndexGiftValue> giftValueVos;
    private long currentTime;

    private List<LuckyBagGifts> luckyBagGifts;
    private List<GiftInfo> displayGift;
}
