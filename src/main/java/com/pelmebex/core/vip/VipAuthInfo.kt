/*
 * Holds one auth entry's name, icon, texts, type, seq, status and timestamps; every field has a
 * default, so any argument may be left out.
 */
package com.pelmebex.core.vip

data class VipAuthInfo(
    val authDesc: String = "",
    val authIcon: String = "",
    val authIntro: String = "",
    val authName: String = "",
    val authType: Int = 0,
    val createTime: String = "",
    val descPic: String = "",
    val id: Int = 0,
    val seq: Int = 0,
    val status: Int = 0,
    val updateTime: String = "",
)
