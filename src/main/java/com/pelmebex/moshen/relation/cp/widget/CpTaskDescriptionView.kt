/*
 * A vertical LinearLayout that shows a two-column table. setTaskData adds a header row in white
 * 16dp text over left and right label backgrounds, then one plain row for each TaskEntity. Each
 * row is inflated from layout_cp_task_table_item. Nothing is ever removed, so a second setTaskData
 * call appends another header and its rows below the first table. TaskEntity.createList builds the
 * entity list by pairing two parallel string arrays index by index.
 */
package com.pelmebex.moshen.relation.cp.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmebex.moshen.R
import com.netease.nim.uikit.common.util.sys.ScreenUtil

/**
 * cp任务说明控件
 */
class CpTaskDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_white_cornor_4)
    }

    /**
     * The row is inflated with attachToRoot false. This gives it LinearLayout params, which extend
     * MarginLayoutParams so the header cast works, and the row is then appended at the end by
     * addView.
     */
    private fun addTaskRow(title: String, value: String, isHeader: Boolean) {
        val taskView = LayoutInflater.from(context).inflate(
            R.layout.layout_cp_task_table_item, this, false
        )
        val labelLeft = taskView.findViewById<TextView>(R.id.tv_cp_level_title)
        val labelRight = taskView.findViewById<TextView>(R.id.tv_cp_level_content)

        // A header row has no bottom margin, and each side is kept to a single line that is cut
        // with an ellipsis at the end.
        if (isHeader) {
            (taskView.layoutParams as MarginLayoutParams).bottomMargin = 0

            labelLeft.isSingleLine = true
            labelLeft.ellipsize = TextUtils.TruncateAt.END

            labelRight.isSingleLine = true
            labelRight.ellipsize = TextUtils.TruncateAt.END

            labelLeft.setBackgroundResource(R.drawable.bg_cp_task_label_left)
            labelRight.setBackgroundResource(R.drawable.bg_cp_task_label_right)

            // AbsoluteSizeSpan with an int takes pixels, so 16dp is converted first. The same two
            // span objects are applied to both the title and the value strings.
            val absoluteSizeSpan = AbsoluteSizeSpan(ScreenUtil.dip2px(16f))
            val foregroundColorSpan = ForegroundColorSpan(Color.WHITE)

            // The spans cover the whole text. An empty title gives the range 0..0, so no text is
            // styled.
            val labelString = SpannableStringBuilder(title)
            labelString.setSpan(
                absoluteSizeSpan,
                0,
                title.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            labelString.setSpan(
                foregroundColorSpan,
                0,
                title.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            labelLeft.text = labelString

            val valueString = SpannableStringBuilder(value)
            valueString.setSpan(
                absoluteSizeSpan,
                0,
                value.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            valueString.setSpan(
                foregroundColorSpan,
                0,
                value.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            labelRight.text = valueString
        } else {
            labelLeft.text = title
            labelRight.text = value
        }

        addView(taskView)
    }

    /**
     * The header always comes first, and the rows follow in list order. requestLayout asks for a
     * new measure after the rows are added.
     */
    fun setTaskData(titleLeft: String, titleRight: String, taskList: List<TaskEntity>) {
        addTaskRow(titleLeft, titleRight, true)
        taskList.forEach {
            addTaskRow(it.title, it.value, false)
        }
        requestLayout()
    }

    data class TaskEntity(val title: String, val value: String) {
        companion object {

            fun createList(
                titles: Array<String>,
                contents: Array<String>
            ): List<TaskEntity> {
                val tasks = mutableListOf<TaskEntity>()
                // The loop count comes from titles, so contents must be at least as long or the
                // indexing throws. For example, 3 titles with 4 contents give 3 entities, and the
                // last content is ignored.
                repeat(titles.size) {
                    tasks.add(TaskEntity(titles[it], contents[it]))
                }
                return tasks
            }
        }
    }
}
