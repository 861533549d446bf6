package com.pelmebex.core.gift.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LuckyGiftList implements Serializable {
    /**
     * Serializable, like LuckyBagGifts, which holds an instance of it.
     */
    private List<GiftList> giftList;
    private GiftReceiver user;
}
