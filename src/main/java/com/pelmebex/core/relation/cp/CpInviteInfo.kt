/*
 * Carries the same invitation fields as CpInviteDetailEntity, but cpId has no default, so every
 * instance must supply one.
 */
package com.pelmebex.core.relation.cp

/**
 * Unlike the entity, genders default to 0 and both avatars are non-null empty strings.
 */
data class CpInviteInfo(
    val cpId: Int,
    val replyExpireTime: Int = 0,
    val inviteUid: Long = 0,
    val inviteAvatar: String = "",
    val inviteNick: String = "",
    val inviteGender: Int = 0,
    val acceptUid: Long = 0,
    val acceptAvatar: String = "",
    val acceptNick: String = "",
    val acceptGender: Int = 0,
    val propsId: Int = 0,
    val propsName: String = "",
    val propsImg: String = "",
    val propsPrice: Double = 0.0,
    val recommenTxtList: List<String>? = null,
    val declaration: String = "",


)
