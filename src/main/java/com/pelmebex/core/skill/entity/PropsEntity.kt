/*
 * Holds a card's property group and its list of options.
 */
package com.pelmebex.core.skill.entity

data class PropsEntity(
    var id: Int,
    var cardId: Int,
    var propVal: String,
    val state: Int,
    val isMust: Int,
    var propDictVos: List<PropDictVo>,
    val checkLimitNum: Int
){
    /**
     * Builds a record with an empty refPropVos, so no options are copied from propDictVos.
     */
    fun parsePropToRecord ():PropRecordVoEntity
    = PropRecordVoEntity(id,propVal, emptyList(),checkLimitNum,state,isMust)
}
