package com.pelmebex.core.home.bean

/**
 * 访客列表用户信息
 */
data class VisitorInfo(
        val avatar: String? = null,
        val erbanNo: Int = 0,
        val gender: Int = 0,
        val nick: String? = null,
        val uid: Long = 0,
        val visitTimeDesc: String? = null
)
