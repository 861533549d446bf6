/*
 * Holds one task's current and needed values, descriptions and completion flag, all defaulted.
 */
package com.pelmebex.core.relation.cp

data class Task(
    val currentVal: Int = 0,
    val isComplete: Boolean = false,
    val taskDesc: String = "",
    val taskNeedVal: Int = 0,
    val taskSecretDesc: String = "",
    val taskType: Int = 0
)
