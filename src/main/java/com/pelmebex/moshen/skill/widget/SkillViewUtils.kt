/*
 * Shared helpers for the skill items. They switch whether an EditText takes focus and shows a
 * cursor, and they draw a title with a red asterisk when the field is required. They also copy a
 * value between the item attributes of a type-3 skill.
 */
package com.pelmebex.moshen.skill.widget

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView

object SkillViewUtils {

    fun disableEditing(contentView: EditText) {
        contentView.apply {
            isFocusableInTouchMode = false
            isFocusable = false
            isCursorVisible = false
        }
    }

    fun enableEditing(contentView: EditText) {
        contentView.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            isCursorVisible = true
        }
    }

    fun setTitle(titleView: TextView, title: String, mustFill: Int) {
        if (mustFill == 0) {
            titleView.text = title
            return
        }

        val builder = SpannableStringBuilder(title)
        // start is the title length, so the span covers only the asterisk; the title "Name" gives
        // start 4 and a span from 4 to 5.
        val start = builder.length
        builder.append("*")
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF2222"))
        builder.setSpan(foregroundColorSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        titleView.text = builder
    }

    fun syncSelectedValue(attr: SkillAttribute) {
        // Copies the first value of the state-4 item into the state-3 item
        if (attr.type == 3) {
            // Returns if there is no state-3 item. If the state-4 item or its first property is
            // missing, selectedValue is set to null.
            val parent = attr.itemAttributes.firstOrNull { it.state == 3 } ?: return
            val selection = attr.itemAttributes.firstOrNull { it.state == 4 }
            parent.selectedValue = selection?.selectedProperties?.getOrNull(0)?.propVal
        }
    }
}
