/*
 * Serializable Lombok @Data bean holding a uid, nick and avatar, target users, gift id, count and
 * object, and a receive type.
 */
package com.pelmebex.core.gift.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftEffectInfo implements Serializable {

    /**
     * Codes 1 to 4; nothing here ties giftReceiveType to them.
     */
    public static final int GIFT_RECEIVE_TYPE_SINGLE = 1;
    public static final int GIFT_RECEIVE_TYPE_MULTI = 2;
    public static final int GIFT_RECEIVE_TYPE_ALL = 3;
    public static final int GIFT_RECEIVE_TYPE_LUCKY = 4;

    private long uid;
    private String nick;
    private String avatar;
    List<GiftReceiver> targetUsers;
    private int giftId;
    private int giftNum;
    private GiftInfo gift;
    private int giftReceiveType;
}
