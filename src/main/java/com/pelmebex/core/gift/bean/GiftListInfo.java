/*
 * Serializable Lombok bean that groups GiftInfo lists by category, with a version string
 * alongside.
 */
package com.pelmebex.core.gift.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftListInfo implements Serializable {

    /**
     * No list is initialized here, so a category that is never set stays null rather than empty.
     */
    private List<GiftInfo> luckyBagGift;

    private List<GiftInfo> vipGift;
    private List<GiftInfo> normalGift;
    private List<GiftInfo> luckyPoolGift;           //幸运礼物
    private List<GiftInfo> twelveStarGiftList;      //十二星座礼物
    private List<GiftInfo> drawGift;                //抽赠礼物
    private List<GiftInfo> singlePopularGift;       //单次星票礼物
    private List<GiftInfo> penaltyGift;             //惩罚礼物

    private String giftVersion;                     //礼物版本


}
