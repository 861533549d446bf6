package com.pelmebex.core.gift.bean

import java.io.Serializable

/**
 * 简单用户信息
 */
data class SimpleUserInfo(val nick: String? = null,  // 昵称
                          val uid: Long = 0,         // 用户id
                          val erbanNo: Long = 0,     // 账号
                          val avatar: String? = null // 头像
) : Serializable
