package com.pelmebex.core.fansteam

/**
 * 粉丝团信息
 * @property anchorAvatar 主播头像
 * @property anchorNick 主播昵称
 * @property icon 粉丝团icon
 * @property teamUid 主播UID
 */
data class FansTeamInfo(
    val anchorAvatar: String = "",
    val anchorNick: String = "",
    val icon: String = "",
    val teamUid: Long = 0
)
