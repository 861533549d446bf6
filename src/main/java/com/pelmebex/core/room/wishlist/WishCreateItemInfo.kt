/*
 * One gift target used to create a wish list item; id and level may be null.
 */
package com.pelmebex.core.room.wishlist

import java.io.Serializable

data class WishCreateItemInfo(
    val giftId: Int = 0,
    val giftName: String = "",
    val id: String? = null,
    val level: String? = null,
    val targetNum: Int = 0
) : Serializable
