/*
 * Links a parent id to its selected option references.
 */
package com.pelmebex.core.skill.entity

data class SKillValueEntity (
    var parentId:Int,
    var refPropVos:List<PropRefEntity>
)
