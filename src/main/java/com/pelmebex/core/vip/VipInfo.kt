/*
 * Describes a VIP level with score thresholds and owned auth types, plus mutable progress fields;
 * equality uses only vipLevel.
 */
package com.pelmebex.core.vip

import java.io.Serializable

data class VipInfo(
    val comingSoon: Int = 0,
    val createTime: String = "",
    val levelKeepScore: Int = 0,
    val levelUpScore: Int = 0,
    val ownAuthTypes: List<Int>? = null,
    val updateTime: String = "",
    val vipIcon: String = "",
    val vipLevel: Int = 0,
    val vipLogo: String = "",
    val vipName: String = "",

    var isMaxLevel: Boolean = false,
    var remainSeconds: Int = 0,
    //当前等级
    var currLevel: Int = 0,
    //当前分数
    var currScore: Int = 0,

    //目标vip名称
    var nextVipName: String? = null
    ) : Serializable {
    /**
     * Equal vipLevel means equal objects even if scores or names differ, so a set keeps one entry
     * per level.
     */
    override fun equals(other: Any?): Boolean {
        return other is VipInfo && other.vipLevel == vipLevel
    }

    /**
     * Returns vipLevel directly, matching equals.
     */
    override fun hashCode(): Int {
        return vipLevel
    }
}
