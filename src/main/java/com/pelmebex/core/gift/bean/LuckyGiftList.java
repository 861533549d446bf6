package com.pelmebex.core.gift.bean;

import java.util.List;

import lombok.Data;

@Data
public class LuckyGiftList {
    /**
     * Not Serializable, unlike LuckyBagGifts, which holds an instance of it.
     */
    private List<GiftList> giftList;
    private GiftReceiver user;
}
