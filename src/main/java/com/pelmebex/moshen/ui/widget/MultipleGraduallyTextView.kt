package com.pelmebex.moshen.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatTextView

class MultipleGraduallyTextView: AppCompatTextView {

    private var paint: Paint? = null

    protected constructor() : super(null)

    /**
     * Fills the whole view with the paint first, so the text draws over that background.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        super.onDraw(canvas)
    }


}
