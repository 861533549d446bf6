/*
 * Shows a skill field whose value is picked elsewhere. When the item is editable, a tap on the
 * frame passes this item to the listener's onSelectionClick, and refresh redraws the text from
 * selectedProperties. createView must run first, because bindView and refresh use the lateinit
 * views. A required item counts as valid once the list has any entry, even one with empty text.
 */
package com.pelmebex.moshen.skill.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R

class SelectionSkillItem(private val attribute: ItemAttribute) : SkillItem {
    private lateinit var contentView: TextView
    private lateinit var titleVIew: TextView
    private lateinit var contentFrame: ConstraintLayout

    private fun isEditable() = attribute.isSelf && attribute.isEditable()

    private fun bindView() {
        // A read-only item loses its drawable and gets no click listener.
        if (!isEditable()) contentView.setCompoundDrawables(null, null, null, null)
        else contentFrame.setOnClickListener { attribute.itemEventListener?.onSelectionClick(this) }
        SkillViewUtils.setTitle(titleVIew, attribute.parentVol, attribute.isMust)
        refreshContent()
    }

    private fun refreshContent() {
        // Joins the non-empty values with the ideographic comma U+3001. For example, values A,
        // empty and B give "A、B".
        val valueBuild = StringBuilder()
        attribute.selectedProperties.forEach {
            if (!TextUtils.isEmptyText(it.propVal)) {
                valueBuild.append(it.propVal).append("\u3001")
            }
        }
        // Drops the trailing separator; this is skipped when nothing was appended.
        if (valueBuild.isNotEmpty()) {
            valueBuild.deleteCharAt(valueBuild.length - 1)
        }
        contentView.text = valueBuild.toString()
        valueBuild.delete(0, valueBuild.length)
    }

    override fun getAttribute() = attribute

    override fun refresh() {
        refreshContent()
    }

    override fun createView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.layout_skill_selection, null, false).apply {
            contentView = findViewById(R.id.edit_content)
            titleVIew = findViewById(R.id.title_view)
            contentFrame = findViewById(R.id.fl_content)
            bindView()
        }

    override fun isValid() = if (attribute.isMust == 0) true
    else attribute.selectedProperties.isNotEmpty()
}
