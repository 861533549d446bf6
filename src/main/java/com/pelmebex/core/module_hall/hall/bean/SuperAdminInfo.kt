/*
 * User record whose roomList holds SuperAdminHall entries; only hasSet is mutable, and roomList
 * may be null.
 */
package com.pelmebex.core.module_hall.hall.bean

data class SuperAdminInfo(
        val avatar: String? = null,
        val erbanNo: String? = null,
        val gender: Int = 0,
        var hasSet: Boolean =  false,
        val nick: String? = null,
        val uid: Long = 0,
        val roomList: List<SuperAdminHall>? = null
)
