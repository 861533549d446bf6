/*
 * Serializable data holder for a gift sent from one sender to a single receiver, with both
 * parties' uid, nick and avatar.
 */
package com.pelmebex.core.gift.bean;

import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftReceiveInfo implements Serializable {
    private long uid;
    private long targetUid;
    private int giftId;
    private int giftNum;
    private String targetNick;
    private String targetAvatar;
    private String nick;
    private String avatar;
    private GiftInfo gift;
    /**
     * Same gift, lucky bag, display and value lists as the multi-receiver holder, but for one
     * target.
     */
    private List<LuckyBagGifts> luckyBagGifts;
    private List<GiftInfo> displayGift;
    private List<IndexGiftValue> giftValueVos;
    private long currentTime;
}
