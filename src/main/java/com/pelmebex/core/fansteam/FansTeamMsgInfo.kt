package com.pelmebex.core.fansteam

import com.pelmebex.core.gift.bean.GiftInfo

/**
 * 粉丝团消息通知
 */
data class FansTeamMsgInfo(
    /**
     * 用户uid
     */
    val uid : Long = 0L,

    /**
     * 昵称
     */
    val nickname: String = "",

    /**
     * 数量
     */
    val count : Int = 0,

    /**
     * 礼物信息
     */
    val giftVo: GiftInfo? = null

)
