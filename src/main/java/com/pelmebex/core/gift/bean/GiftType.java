package com.pelmebex.core.gift.bean;

/**
 * 普通礼物类型
 */
public class GiftType {
    /**
     * 轻聊
     */
    public static final int LIGHT_CHAT = 1;
    /**
     * 普通礼物
     */
    public static final int GIFT_TYPE_NORMAL = 2;
    /**
     * 幸运礼物
     */
    public static final int GIFT_TYPE_LUCKY = 3;
    /**
     * 卡牌
     */
    public static final int CARDS = 4;
    /**
     * vip
     */
    public static final int GIFT_TYPE_VIP = 7;
    /**
     * 抽奖屏晒活动礼物
     */
    public static final int GIFT_TYPE_DRAW_GIFT = 10;
    /**
     * 卡包单房间惩罚礼物
     */
    public static final int GIFT_TYPE_SINGLE_ROOM = 11;
    /**
     * 惩罚礼物
     */
    public static final int GIFT_TYPE_PENALTY = 12;
    /**
     * 周星礼物
     */
    public static final int GIFT_TYPE_WEEK_STAR = 13;
}
