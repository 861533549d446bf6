package com.pelmebex.core.fansteam

import com.pelmebex.core.gift.bean.GiftInfo

/**
 * 特权介绍弹窗
 */
data class PrivilegeConfigVo(val createTime: String = "",
                             val description: String = "",
                             val icon: String = "",
                             val isShow: Int = 0,
                             val name: String = "",
                             val normalId: Int = 0,
                             val privilegeId: Int = 0, // 粉丝团等级  0 为全部等级
                             val seq: Int = 0,
                             val status: Int = 0,
                             val type: Int = 0, // 专属特权类型 1=头像框 2=资料卡 3=座驾  4=守护 5=专属声波礼物 6=飞屏 9=头饰 10=可见邀请 11=入场动画
                             val giftVo: GiftInfo? = null // 礼物信息 只有类型为 type==5时才有值
)
