/*
 * References one chosen option; refIsOnlyCheck defaults to 0 when omitted.
 */
package com.pelmebex.core.skill.entity

data class PropRefEntity(
    var propId: Int,
    var propVal: String?,
    val refIsOnlyCheck: Int = 0
)
