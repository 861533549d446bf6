/*
 * Shows a horizontal row of small images, one per string given to setLabels, each loaded through
 * ImageLoader. setLabels rebuilds the children on every call, and generateLayoutParams turns the
 * MarginLayoutParams it attaches into LinearLayout params so the gaps survive.
 */
package com.pelmebex.moshen.community.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil

class TopicLabelWidget : LinearLayout {

    /**
     * Property initializers run after the super constructor, so the context is already available
     * here.
     */
    private val itemSpacing = DensityUtil.dp2px(getContext(), 4.0)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        orientation = HORIZONTAL
    }

    fun setLabels(labels: List<String>) {
        // Clearing first makes each call replace the row rather than append to it.
        if (childCount != 0) {
            removeAllViews()
        }

        val mMaxWidth = DensityUtil.dp2px(context, 28.0)
        val mMaxHeight = DensityUtil.dp2px(context, 14.0)

        for ((i, mUrl) in labels.withIndex()) {
            val iv = ImageView(context)
            val layoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Only the gaps between images get spacing, so three strings give two gaps.
            if (i != 0) {
                layoutParams.leftMargin = itemSpacing
            }
            iv.maxWidth = mMaxWidth
            iv.maxHeight = mMaxHeight
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            iv.layoutParams = layoutParams
            addView(iv)

            ImageLoader.loadCoverDefault(iv, mUrl)
        }
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): LayoutParams {
        // The copy constructor that takes LinearLayout.LayoutParams exists from KITKAT; on older
        // releases such params fall to the next branch, which keeps margins but not weight or
        // gravity.
        if (p is LayoutParams && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return LayoutParams(p)
        } else if (p is MarginLayoutParams) {
            return LayoutParams(p)
        }
        return super.generateLayoutParams(p)
    }
}
