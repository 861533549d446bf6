package com.pelmebex.core.vip

/**
 * 经验榜信息
 * @param myRank 我的信息
 * @param ranks 排行信息
 */
data class VipRankInfo(
    val myRank: RankInfo? = null,
    val ranks: List<RankInfo>? = null
)
