/*
 * Text view that, when its paint is set, fills its whole bounds with that paint beneath the text;
 * a null paint draws only the text.
 */
package com.pelmebex.moshen.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatTextView

class MultipleGraduallyTextView: AppCompatTextView {

    private var paint: Paint? = null

    constructor(context: Context) : super(context)

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw so the rectangle sits under the text.
        paint?.let { canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), it) }
        super.onDraw(canvas)
    }


}
