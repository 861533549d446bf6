/*
 * Holds one user's ranking entry; every field is nullable and defaults to null.
 */
package com.pelmebex.core.vip

data class RankInfo(
    val uid: Long? = null,
    val erbanNo: Long? = null,
    val nick: String? = null,
    val avatar: String? = null,
    val vipLogo: String? = null,
    val vipIcon: String? = null,
    val score: Long? = null,
    val rankNo: Int? = null,
    val vipLevel: Int? = null,
)
