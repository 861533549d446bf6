package com.pelmebex.core.home.bean

/**
 * Every field has a default, so a missing key yields an empty string or zero; only the
 * selected-state animation can be null.
 */
data class MainTabInfo(
        // tab 图标
        val tabIcon: String = "",
        // 选中状态下 tab 图标
        val tabSelectedIcon: String = "",
        // tab title
        val tabName: String = "",
        // tab 类型
        val tabType: Int = 0,
        // 选中状态下 tab 动画
        val tabSelectedAnimation: String? = null
)
