/*
 * Plain int constants, so nothing stops other integers from being passed as a source.
 */
package com.pelmebex.core.gift.bean;

/**
 * 礼物来源：1为通用礼物榜，2为背包礼物榜，3为助力礼物榜
 */
public class GiftSource {
    public static final int COMMON = 1;
    public static final int BACKPACK = 2;
    public static final int MENTORING = 3;
}
