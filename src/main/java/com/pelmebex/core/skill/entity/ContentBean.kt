/*
 * Carries one text item with its font size, color string and bold flag.
 */
package com.pelmebex.core.skill.entity

data class ContentBean(
    val content: String,
    val fontSize: Int,
    val fontColor: String,
    val fontBold: Boolean
)
