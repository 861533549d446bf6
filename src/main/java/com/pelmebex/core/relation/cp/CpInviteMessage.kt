/*
 * Invite notice fields; every one defaults to an empty string or zero.
 */
package com.pelmebex.core.relation.cp

data class CpInviteMessage (
    val msg: String = "",
    val routerType: Int = 0,
    val popInfo: String = "",
    val title: String = ""
)
