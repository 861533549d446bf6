/*
 * One past wish list: its gifts, which may be null, and its creation date as a string.
 */
package com.pelmebex.core.room.wishlist

data class WishHistoryInfo(
    val gifts: List<WishItemInfo>? = null,
    val createDate: String
)
