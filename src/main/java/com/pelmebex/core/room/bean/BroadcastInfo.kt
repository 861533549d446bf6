/*
 * Holds broadcast word limits, counts and recommended texts, each defaulting to zero or null.
 */
package com.pelmebex.core.room.bean

data class BroadcastInfo(
    val availableTimes: Long = 0,
    val maxWords: Int = 0,
    val minWords: Int = 0,
    val recommends: List<String>? = null,
    val total: Int = 0,
    val minutes:Int = 0,
    val seconds:Long = 0,//倒计时时间
)
