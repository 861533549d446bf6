/*
 * Game card data plus body flags kept out of equals, hashCode, copy and toString.
 */
package com.pelmebex.core.skill.entity

import kotlin.jvm.Transient

data class SkillPropertyEntity(
    val cardId: Int,//游戏id
    val name: String,//游戏名称
    val icon: String,//游戏图标
    val pic: String,//截图名称
    val type: Int,//游戏分类id
    val props: List<PropsEntity>
) {
    /**
     * Transient backing fields, so serializers honoring the modifier skip these flags.
     */
    @Transient
    var isEdit: Boolean = false
    @Transient
    var isSelf: Boolean = false
    @Transient
    var needBack: Boolean = true
    @Transient
    var needTitle: Boolean = true

    @Transient
    var haah: Int = 1000
}
