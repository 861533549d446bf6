/*
 * Holds one weekly star record as an immutable value, with a user's profile fields, an amount and
 * a start and end time.
 */
package com.pelmebex.core.gift.bean

/**
 * Every field has a zero or empty default, so it can be built with no arguments; uid and erbanNo
 * are Int here but Long in SimpleUserInfo.
 */
data class WeekStarInfo(val amount: Int = 0,
                        val avatar: String = "",
                        val endTime: Long = 0,
                        val erbanNo: Int = 0,
                        val gender: Int = 0,
                        val markUrl: String = "",
                        val nick: String = "",
                        val startTime: Long = 0,
                        val twelveId: Int = 0,
                        val twelveStarName: String = "",
                        val uid: Int = 0)
