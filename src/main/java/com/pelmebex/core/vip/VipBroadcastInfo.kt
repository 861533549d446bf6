/*
 * Holds broadcast remaining and total counts plus the last send time.
 */
package com.pelmebex.core.vip

import java.io.Serializable

data class VipBroadcastInfo(
    val lastSendTime: Long = 0,
    val remainCount: Int = 0,
    val totalCount: Int = 0
) : Serializable
