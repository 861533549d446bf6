package com.pelmebex.core.room.treasure_box.event;

/**
 * 刷新宝箱排行榜数据
 */
public class RefreshBoxRankingEvent {
}
