/*
 * Holds the data behind one skill item: ids, title, required flag, state, listener and a mutable
 * list of selected properties that the items read and change in place. syncSelectedValue sets
 * selectedValue.
 */
package com.pelmebex.moshen.skill.widget

import com.pelmebex.core.skill.entity.PropRefEntity

data class ItemAttribute(val cardId: Int,
                         val isSelf: Boolean,
                         private val editable: Boolean,
                         val state: Int,
                         val isMust: Int,
                         val parentId: Int,
                         val parentVol: String,
                         val itemEventListener: ItemEventListener?,
                         val selectedProperties: MutableList<PropRefEntity>) {
    var selectedValue: String? = null
    var selectedIndex: Int = 0

    fun isEditable() = editable

    companion object
}
