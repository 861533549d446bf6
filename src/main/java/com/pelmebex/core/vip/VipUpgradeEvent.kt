package com.pelmebex.core.vip

/**
 * VIP等级提升事件
 * @param vipInfo 新VIP等级的信息
 */
data class VipUpgradeEvent(val vipInfo: VipInfo)
