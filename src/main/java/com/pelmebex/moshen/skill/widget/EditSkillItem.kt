/*
 * Shows one free-text skill field. createView inflates the layout, finds both views and then binds
 * them: editing is on only for the user's own editable item, and the text starts from the first
 * selected property. getAttribute writes the typed text back into that first entry, adding one
 * keyed by parentId when the list is empty, so isValid reads the current text. createView must run
 * before getAttribute or isValid, because both lateinit views are set only there.
 */
package com.pelmebex.moshen.skill.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelmebex.core.skill.entity.PropRefEntity
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R

class EditSkillItem(private val attribute: ItemAttribute) : SkillItem {
    private lateinit var contentView: EditText
    private lateinit var titleVIew: TextView

    private fun isEditable() = attribute.isSelf && attribute.isEditable()

    private fun bindView() {
        if (isEditable()) SkillViewUtils.enableEditing(contentView)
        else {
            SkillViewUtils.disableEditing(contentView)
            contentView.setCompoundDrawables(null, null, null, null)
        }
        SkillViewUtils.setTitle(titleVIew, attribute.parentVol, attribute.isMust)
        // Only the first selected property is shown; any later entries are left out.
        val selectValue = attribute.selectedProperties.getOrNull(0)
        selectValue?.propVal?.let {
            contentView.setText(it)
        }
    }

    override fun getAttribute(): ItemAttribute {
        attribute.selectedProperties.also {
            if (it.isEmpty())
                it.add(PropRefEntity(attribute.parentId, null))
            it[0].propVal = contentView.text.toString()
        }
        return attribute
    }

    override fun createView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.layout_skill_edit, null, false).apply {
            contentView = findViewById(R.id.edit_content)
            titleVIew = findViewById(R.id.title_view)
            bindView()
        }

    override fun refresh() {}

    /**
     * An optional item is always valid. A required item is valid once some text is typed.
     */
    override fun isValid() = if (attribute.isMust == 0) true
    else getAttribute().selectedProperties.let { it.isNotEmpty() && !TextUtils.isEmptyText(it[0].propVal) }
}
