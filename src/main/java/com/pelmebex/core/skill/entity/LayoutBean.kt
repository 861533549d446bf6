/*
 * Groups styled title, time and body items, each a ContentBean.
 */
package com.pelmebex.core.skill.entity

data class LayoutBean(
    val title: ContentBean,
    val time: ContentBean,
    val contents: List<ContentBean>
)
