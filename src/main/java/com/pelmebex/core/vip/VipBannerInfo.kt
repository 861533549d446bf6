/*
 * Pairs a user's uid, nick and avatar with VIP level, name and icon.
 */
package com.pelmebex.core.vip

data class VipBannerInfo(
    val vipLevel: Int = 0,
    val vipIcon: String = "",
    val vipName: String = "",
    val avatar: String = "",
    val nick: String = "",
    val uid: Long = 0
)
