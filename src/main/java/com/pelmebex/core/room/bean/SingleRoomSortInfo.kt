/*
 * Holds one room sort entry: an optional id, zero by default, and a name.
 */
package com.pelmebex.core.room.bean

data class SingleRoomSortInfo(
    val id: Long? = 0L,
    val sortName: String = ""
)
