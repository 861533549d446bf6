package com.pelmebex.core.skill.entity

/**
 * Holds only the game id, name and icon, without any props.
 */
data class SkillTypeEntity(
    val cardId: Int,//游戏id
    val name: String,//游戏名称
    val icon: String//游戏图标
)
