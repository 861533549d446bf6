/*
 * Supplies the indicator drawables for a room pager, all with 2 dp corners. A normal dot is a
 * white 9×4 dp bar, and the focused dot is a 4×4 dp shape in color_66FFFFFF. When active is false,
 * both methods return null after building their drawable.
 */
package com.pelmebex.moshen.avroom.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.pelmebex.moshen.R
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil
import com.pelmebex.moshen.ui.widget.rollviewpager.hintview.ColorPointHintView

class RoomPointHintView(private val active: Boolean, private val fragment: BaseRoomFragment<*, *>, context: Context?, totalSize: Int) : ColorPointHintView(context, -1, totalSize) {

    override fun makeNormalDrawable(): Drawable? {
        val normalDrawable = GradientDrawable()
        // Opaque white.
        normalDrawable.setColor(Color.WHITE)
        normalDrawable.cornerRadius = DensityUtil.dp2px(getContext(), 2.0f).toFloat()
        normalDrawable.setSize(DensityUtil.dp2px(getContext(), 9.0f), DensityUtil.dp2px(getContext(), 4.0f))
        return if (!active) null else normalDrawable
    }

    override fun makeFocusDrawable(): Drawable? {
        val focusedDrawable = GradientDrawable()
        // The color is read through the fragment's context, so the fragment must be attached, or
        // the !! throws.
        focusedDrawable.setColor(fragment.context!!.resources.getColor(R.color.color_66FFFFFF))
        focusedDrawable.cornerRadius = DensityUtil.dp2px(getContext(), 2.0f).toFloat()
        focusedDrawable.setSize(DensityUtil.dp2px(getContext(), 4.0f), DensityUtil.dp2px(getContext(), 4.0f))
        return if (!active) null else focusedDrawable
    }
}
