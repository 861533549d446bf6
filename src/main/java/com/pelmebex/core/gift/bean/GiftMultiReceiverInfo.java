/*
 * Serializable data holder for one gift send to several receivers: the sender's uid, nick and
 * avatar, the receivers, the gift id and count, and related gift and value lists.
 */
package com.pelmebex.core.gift.bean;

import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftMultiReceiverInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    /**
     * Each receiver here carries uid, nick and avatar, while targetUids below holds bare ids.
     */
    private List<GiftReceiver> targetUsers;
    private int giftId;
    private int giftNum;
    private GiftInfo gift;
    private List<GiftInfo> displayGift;
    private List<IndexGiftValue> giftValueVos;
    private long currentTime;
    /**
     * 福袋礼物列表
     */
    private List<LuckyBagGifts> luckyBagGifts;
    /**
     * 赠送幸运礼物使用
     */
    private List<Long> targetUids;
    /**
     * 抽奖礼物信息
     */
    private LuckyGiftList luckyGiftList;
}
