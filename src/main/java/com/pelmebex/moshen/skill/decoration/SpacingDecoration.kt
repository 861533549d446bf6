/*
 * Adds vertical spacing between list items; the dp values are converted to pixels once, at
 * construction.
 */
package com.pelmebex.moshen.skill.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil

class SpacingDecoration(context: Context, top: Int, bottom: Int) :
    RecyclerView.ItemDecoration() {
    private val topOffset: Int
    private val bottomOffset: Int
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // When the list holds a single item, that item gets no spacing at all.
        if (itemCount == 1) {
            return
        }
        // Every item but the last gets the bottom gap, and only position 1 gets the top gap. With
        // 4 items, positions 0 to 2 get bottom space and position 1 also gets top space.
        if (childAdapterPosition != itemCount - 1) {
            outRect.bottom = bottomOffset
        }
        if (childAdapterPosition == 1) {
            outRect.top = topOffset
        }
    }

    init {
        topOffset = DensityUtil.dpToPx(context, top)
        bottomOffset = DensityUtil.dpToPx(context, bottom)
    }
}
