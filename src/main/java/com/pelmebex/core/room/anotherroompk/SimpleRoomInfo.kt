/*
 * Serializable room entry returned by the PK room searches. Every field has a default, and only
 * checked is a var that can change after construction.
 */
package com.pelmebex.core.room.anotherroompk

import java.io.Serializable

data class SimpleRoomInfo(
        val title: String? = null,
        val nick: String? = null,
        val roomUid: Long = 0,
        val erbanNo: Long = 0,
        val avatar: String? = null,
        val crossPking: Boolean = false,
        val valid: Boolean = false,
        var checked: Boolean = false
) : Serializable
