/*
 * Holds one immutable record linking an inviting user and an accepting user, with their nick,
 * avatar and sex, a declaration, prop details, level, state and timestamps.
 */
package com.pelmebex.core.relation.cp

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and any
 * omitted field reads as 0, 0.0 or an empty string.
 */
data class UserCpListEntity(
    val acceptUid: Long = 0,
    val acceptUserAvatar: String = "",
    val acceptUserNick: String = "",
    val acceptUserSex: Int = 0,
    val createTime: Long = 0,
    val declaration: String = "",
    val cpId: Int = 0,
    val replyExpireTime: Int = 0,
    val acceptTime: Long = 0,
    val inviteUid: Long = 0,
    val inviteUserAvatar: String = "",
    val inviteUserNick: String = "",
    val inviteUserSex: Int = 0,
    val levelSeq: Int = 0,
    val propsId: Int = 0,
    val propsImg: String = "",
    val propsName: String = "",
    val propsPrice: Double = 0.0,
    val state: Int = 0,
    val unboundUid: Int = 0,
    val updateTime: Long = 0
)
