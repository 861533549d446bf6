/*
 * Draws a thumb bitmap over the normal progress bar at the point matching the current progress.
 * onSizeChanged caches the view size, and onDraw reads it. The thumb is placed along the track
 * between the two side paddings and is centred vertically.
 */
package com.pelmebex.moshen.avroom.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ProgressBar

import com.pelmebex.moshen.R
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class VipProgressBar(context: Context, attrs: AttributeSet) : ProgressBar(context, attrs) {
    private val thumb: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_vip_thumb)
    private val thumbWidth = thumb.width.toFloat()
    private val thumbHeight = thumb.height.toFloat()
    /**
     * The padding is in pixels and applies to both sides, so the usable track is width minus twice
     * this value.
     */
    private val thumbPadding = ScreenUtil.dip2px(9f)
    private var width = 0
    private var height = 0

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This is the progress fraction. For example, with progress 50, max 100, width 200 and
        // padding 18, step is 0.5 and the thumb centre lands at (200 - 36) * 0.5 + 18 = 100.
        val step = progress * 1.0f / max
        // Thumb is centred on the progress position inside the horizontally padded track
        canvas.drawBitmap(thumb, width.minus(thumbPadding * 2) * step - thumbWidth / 2 + thumbPadding, (height - thumbHeight) / 2, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }
}
