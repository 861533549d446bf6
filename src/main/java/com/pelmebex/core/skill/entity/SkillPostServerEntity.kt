/*
 * Bundles per-group selections; id and cardId default to -1.
 */
package com.pelmebex.core.skill.entity

data class SkillPostServerEntity (
    val id: Int =-1,
    val cardId: Int =-1,
    var propRecordVo: List<SKillValueEntity>
)
