/*
 * Holds one user's VIP settings. Fields are non-null with empty or false defaults, and only
 * enterHide and lookHomepageHide can be changed.
 */
package com.pelmebex.core.vip

import java.io.Serializable

data class UserVipInfo(
    val vipIcon: String = "",
    val vipName: String = "",
    val vipLevel: Int = 0,
    val friendNickColour: String = "",
    val preventKick: Boolean = false,
    var enterHide: Boolean = false,
    var lookHomepageHide: Boolean = false,
    val enterRoomEffects: String = ""
) : Serializable
