package com.pelmebex.core.fansteam

/**
 * 粉丝团初始数据信息
 * @property anchorFansNum Int 主播粉丝总数
 * @property fansLevelSeq Int 用户在该房间的粉丝团等级
 * @property hasFansTeamCurrentRoom Boolean 当前房间是否有粉丝团
 * @property isAnchorFans Boolean 当前用户是否是当前房间主播的粉丝团成员
 * @property isCurrentRoomAnchor Boolean 当前用户是否是当前房间的主播
 * @property isRedPop Boolean 是否弹出粉丝团弹窗
 */
data class FansTeamInitInfo(
    val anchorFansNum: Int = 0,
    val fansLevelSeq: Int = 0,
    val hasFansTeamCurrentRoom: Boolean = false,
    val isAnchorFans: Boolean = false,
    val isCurrentRoomAnchor: Boolean = false,
    val isRedPop: Boolean = false
)
