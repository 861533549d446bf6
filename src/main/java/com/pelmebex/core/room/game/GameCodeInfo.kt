/*
 * Pairs an invite code with its expiry time, as returned by GameModel.getGameCode.
 */
package com.pelmebex.core.room.game

data class GameCodeInfo(
    val code: String, // 邀请码
    val expireDate: Long  // 邀请码过期时间
)
