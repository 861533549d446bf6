package com.pelmebex.core.room.bean

/**
 * 我的里面 中心运营位信息
 */
data class MeCenterInfo(
    val centerBadge: String? = null,
    val centerId: Int = 0,
    val centerName: String = "",
    val centerPic: String = "",
    val centerSeq: Int = 0,
    val centerStatus: Int = 0,
    val centerUrl: String = "",
    val skipType: Int = 0,
)
