/*
 * ProgressBar that first draws as usual, then paints an indicator bitmap centred on the current
 * progress position. The bitmap is also centred vertically, using the view size cached by
 * onSizeChanged.
 */
package com.pelmebex.moshen.avroom.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ProgressBar
import com.pelmebex.moshen.R

class PKProgressBar(context: Context, set: AttributeSet) : ProgressBar(context, set) {

    private val indicatorBitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.ic_pb_indicator
    )

    private var indicatorWidth = indicatorBitmap.width.toFloat()
    private var indicatorHeight = indicatorBitmap.height.toFloat()

    private var viewWidth = 0
    private var viewHeight = 0

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val progressRate = progress * 1F / max

        // For example, max 100, progress 30, width 400px and a 20px indicator give x = 0.3 * 400 -
        // 10 = 110. At 0 or at max, half of the indicator lies outside the bar.
        canvas.drawBitmap(
            indicatorBitmap,
            progressRate * viewWidth - indicatorWidth / 2F,
            (viewHeight - indicatorHeight) / 2F,
            null
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }
}
