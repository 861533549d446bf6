package com.pelmebex.core.fansteam

/**
 * 加入粉丝团必要信息
 * @property anchorAvatar 主播头像
 * @property anchorNick 主播昵称
 * @property avatarList 粉丝团头像列表
 * @property isJoinLimit 是否受限制
 * @property privilegeConfigVos 特权信息
 * @property teamId 粉丝团id
 * @property teamNum 粉丝团人数
 * @property teamUid 主播uid
 * @property taskVos 任务信息
 */
data class FansTeamJoinInfo(
    val anchorAvatar: String = "",
    val anchorNick: String = "",
    val avatarList: List<String> = emptyList(),
    val isJoinLimit: Boolean = false,
    val privilegeConfigVos: List<PrivilegeConfigVo> = emptyList(),
    val teamId: Int = 0,
    val teamNum: Int = 0,
    val teamUid: Int = 0,
    val taskVos: List<FansTeamTaskInfo>?=null
)
