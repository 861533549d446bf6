/*
 * Serializable Lombok data holder that groups gift lists, the receiver, sender and target
 * identifiers, display gifts and a nested LuckyGiftList. @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.pelmebex.core.gift.bean;

import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LuckyBagGifts implements Serializable {

    private List<GiftList> giftList;
    private GiftReceiver user;
    private String nick;
    private String giftName;
    private int giftNum;
    private List<GiftInfo> displayGift;
    /**
     * Starts true on every new instance; Lombok names this boolean's accessors isShowAnimation()
     * and setShowAnimation().
     */
    private boolean isShowAnimation = true;
    private String targetNick;
    private long targetUid;
    private List<Long> targetUids;
    private long uid;
    private int giftId;
    private List<IndexGiftValue> giftValueVos;
    private long currentTime;
    private String luckyGiftSvgaUrl;
    private LuckyGiftList luckyGiftList;

}
