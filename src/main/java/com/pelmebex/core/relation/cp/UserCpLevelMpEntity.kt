/*
 * Describes one entry by id, name, icon and isHave flag.
 */
package com.pelmebex.core.relation.cp

data class UserCpLevelMpEntity(
    val iconPic: String = "",
    val isHave: Boolean = false,
    val mpId: Int = 0,
    val mpName: String = ""
)
