/*
 * Pairs a property group's id and value with its chosen option references.
 */
package com.pelmebex.core.skill.entity

data class PropRecordVoEntity(
    val parentId: Int,
    val parentVal: String,
    var refPropVos: List<PropRefEntity>,
    val checkLimitNum: Int,
    val state: Int,
    val isMust: Int
)
