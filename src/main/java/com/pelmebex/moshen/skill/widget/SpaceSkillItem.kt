/*
 * A placeholder skill item. It renders a 1×1 pixel Space, has nothing to refresh and is always
 * valid, so it never blocks validation.
 */
package com.pelmebex.moshen.skill.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space

class SpaceSkillItem(private val attribute: ItemAttribute) : SkillItem {
    override fun getAttribute() = attribute

    override fun createView(context: Context): View = Space(context).apply {
        layoutParams = ViewGroup.LayoutParams(1, 1)
    }

    override fun refresh() {}

    override fun isValid(): Boolean = true
}
