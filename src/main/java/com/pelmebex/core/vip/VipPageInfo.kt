package com.pelmebex.core.vip

/**
 * VIP信息
 * @param vipAuthInfos 表格内容
 * @param vipInfos VIP图腾以及相关信息
 * @param remainSeconds 降级倒计时
 * @param currLevel 当前vip等级
 * @param currScore 当前vip积分
 * @param isMaxLevel 是否是满级vip
 */
data class VipPageInfo(
    val vipAuthInfos: List<VipAuthInfo>? = null,
    val vipInfos: List<VipInfo>? = null,
    val remainSeconds: Int = 0,
    val currLevel: Int = 0,
    val currScore: Int = 0,
    val isMaxLevel: Boolean = false
)
