/*
 * Callbacks a skill item raises to its host; SelectionSkillItem calls onSelectionClick.
 */
package com.pelmebex.moshen.skill.widget

import java.io.File

interface ItemEventListener {
    fun onSelectionClick(item: SkillItem)

    fun onFileSaved(file: File?, index: Int)

    fun onReset()
}
