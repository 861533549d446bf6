/*
 * Recorded skill for a game card, read by Gson; JSON key status fills audioStatus, and the two
 * body flags are transient.
 */
package com.pelmebex.core.skill.entity

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

data class SkillRecordEntity(
    val cardId: Int,//游戏id
    val createTime: String?,//创建时间
    val icon: String,//游戏图标
    val id: Int,//技能id
    val name: String,//技能名称
    val pic: String,//截图名称
    val propRecordVo: MutableList<PropRecordVoEntity>,
    val type: Int,
    val updateTime: String?,//更新时间
    @SerializedName("status")
    val audioStatus: Int
) {
    /**
     * Kept out of equals, hashCode, copy and Gson's default serialization.
     */
    @Transient
    var isEdit: Boolean = false
    @Transient
    var isSelf: Boolean = false
}
