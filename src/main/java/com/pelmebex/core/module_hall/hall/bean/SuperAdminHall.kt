/*
 * One hall entry; hasManage is its only mutable field, defaulting to false.
 */
package com.pelmebex.core.module_hall.hall.bean

data class SuperAdminHall(
    val hallAvatar: String? = null,
    val hallName: String? = null,
    val hallRoomId: String? = null,
    val hallRoomUid: Long = 0,
    var hasManage: Boolean = false
)
