/*
 * Holds one selectable option; parseToRecord copies it into a PropRefEntity.
 */
package com.pelmebex.core.skill.entity

import com.google.gson.annotations.SerializedName

data class PropDictVo(
    @SerializedName("id")
    var id: Int,
    var propVal: String?,
    val refIsOnlyCheck: Int
) {
    /**
     * Transient, so Gson skips this selection flag.
     */
    @Transient
    var isSelected: Boolean = false

    /**
     * The isSelected flag is not carried over.
     */
    fun parseToRecord ():PropRefEntity = PropRefEntity(id,propVal,refIsOnlyCheck)
}
