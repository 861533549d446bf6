/*
 * Describes one skill card: ids, type, name, optional resource and background, ownership and edit
 * flags, and its item attributes. visible and enabled start true.
 */
package com.pelmebex.moshen.skill.widget

data class SkillAttribute(val id: Int,
                          val type: Int,
                          val cardId: Int,
                          val skillRes: String?,
                          val skillName: String,
                          val isSelf: Boolean,
                          val isEdit: Boolean,
                          val background: String?,
                          val itemAttributes: List<ItemAttribute>) {
    var visible = true
    var enabled = true
}
