/*
 * Immutable record of one cp invitation, pairing inviter and accepter profiles with a props item,
 * its price, a declaration and a reply expiry.
 */
package com.pelmebex.core.relation.cp

/**
 * Both avatars are nullable, yet acceptAvatar defaults to an empty string and inviteAvatar to
 * null.
 */
data class CpInviteDetailEntity(
    val acceptAvatar: String? = "",
    val acceptGender: Int = 1,
    val acceptNick: String = "",
    val acceptUid: Long = 0,
    val cpId: Int = 0,
    val declaration: String = "",
    val inviteAvatar: String? = null,
    val inviteGender: Int = 1,
    val inviteNick: String = "",
    val inviteUid: Long = 0,
    val propsId: Int = 0,
    val propsImg: String = "",
    val propsName: String = "",
    val propsPrice: Double  = 0.0,
    val recommenTxtList: List<String>? = null,
    val replyExpireTime: Int = 0,
)
