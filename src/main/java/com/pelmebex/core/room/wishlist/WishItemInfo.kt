package com.pelmebex.core.room.wishlist

/**
 * 心愿单
 */
data class WishItemInfo(
    val giftId: Int = 0,
    val actualNum: Int = 0,
    val targetNum: Int = 0,
    val giftName: String = "",
    val giftUrl: String? = null,
    val goldPrice: String = "",
    val itemId: String = "",
    val level: String? = null,
    val createTime: Long
)
