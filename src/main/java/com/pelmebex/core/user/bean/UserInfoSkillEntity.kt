/*
 * User skill on a game card with property value strings; Serializable, so the runtime list must
 * serialize too.
 */
package com.pelmebex.core.user.bean

import java.io.Serializable

data class UserInfoSkillEntity(
    val cardId: Int,//游戏id
    val icon: String?,
    val id: Int,//技能id
    val name: String,//技能名称
    val propVals: List<String>
) : Serializable
