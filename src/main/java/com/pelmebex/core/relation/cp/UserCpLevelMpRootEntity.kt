/*
 * Pairs a haveCp flag with a nullable, null-by-default entry list.
 */
package com.pelmebex.core.relation.cp

data class UserCpLevelMpRootEntity(
    val haveCp: Boolean = false,
    val mpDtoList: List<UserCpLevelMpEntity>? = null
)
