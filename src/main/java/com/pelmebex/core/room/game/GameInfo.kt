/*
 * Describes one mini-game entry; only name and isSelect can change after construction.
 */
package com.pelmebex.core.room.game

data class GameInfo(
    val isShow: Boolean = false,
    val mgId: String = "",
    var name: String = "",
    val pic: String = "",
    val remark: String = "",
    val seq: Int = 0,
    var isSelect : Boolean = false
)
