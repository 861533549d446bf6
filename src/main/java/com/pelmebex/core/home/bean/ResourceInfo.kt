/*
 * Immutable resource record; id and type default to zero, other fields may stay null.
 */
package com.pelmebex.core.home.bean

data class ResourceInfo(
        val icon: String? = null,

        val id: Int = 0,
        val posSeq: Int? = null,
        // 素材内容
        val resourceContent: String? = null,
        // 素材类型 默认是0
        val resourceType: Int = 0,
        val strategySeq: Int? = null
)
