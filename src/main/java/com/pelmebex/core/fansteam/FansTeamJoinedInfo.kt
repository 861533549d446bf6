package com.pelmebex.core.fansteam

/**
 * 已加入的粉丝团信息
 * @property anchorAvatar 主播头像
 * @property anchorNick 主播昵称
 * @property avatarList 粉丝团头像列表
 * @property levelExper 当前经验值
 * @property levelSeq 当前等级
 * @property memberAvatar 用户头像
 * @property memberUid 用户uid
 * @property nextLevelExper 下一等级经验
 * @property taskVos 粉丝团任务信息
 * @property teamNum 粉丝团人数
 * @property teamUid 房间id/主播id
 */
data class FansTeamJoinedInfo(
    val anchorAvatar: String = "",
    val anchorNick: String = "",
    val avatarList: List<String> = emptyList(),
    val levelExper: Int = 0,
    val levelSeq: Int = 0,
    val memberAvatar: String = "",
    val memberUid: Int = 0,
    val nextLevelExper: Int = 0,
    val taskVos: List<FansTeamTaskInfo> = emptyList(),
    val teamNum: Int = 0,
    val teamUid: Int = 0
)
