/*
 * Builds a solid-colour GradientDrawable whose single radius, in pixels, rounds all four corners.
 */
package com.pelmebex.moshen.ui.user

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object ShapeDrawables {
    fun createRoundedDrawable(radius: Int, color: Int): Drawable {
        val drawable = GradientDrawable()
        drawable.setCornerRadius(radius.toFloat())
        drawable.setColor(color)
        return drawable
    }
}
