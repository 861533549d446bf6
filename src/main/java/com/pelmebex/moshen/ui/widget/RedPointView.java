/*
 * Text view that paints a count string centred over itself and sizes itself as a badge. The text
 * paint's font metrics are read once in the constructor to find the baseline offset. Measuring
 * takes the height straight from the spec and widens the view only for strings of two or more
 * characters. setNumber stores the string and asks for a redraw.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

public class RedPointView extends AppCompatTextView {

    /**
     * String drawn in the centre; null or empty draws nothing extra.
     */
    private String number;

    private TextPaint textPaint;

    private Rect textBounds;

    /**
     * Horizontal space added on each side of a multi-character count, read from the first styled
     * attribute, defaulting to 5dp.
     */
    private int padding;

    /**
     * Distance from the vertical centre down to the baseline that centres the glyphs.
     */
    private float baselineOffset;

    public RedPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedPointView, 0, 0);
        padding = typedArray.getDimensionPixelOffset(0, DensityUtil.dp2px(context, 5.0));
        typedArray.recycle();

        textBounds = new Rect();
        textPaint = getPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Equals (-ascent - descent) / 2; for an ascent of -20 and a descent of 6 this gives 20 -
        // 13 = 7, so the baseline sits 7 px below the centre.
        baselineOffset = -fontMetrics.ascent - (-fontMetrics.ascent + fontMetrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The normal text view drawing runs first, so any text set through setText is painted as
        // well as the count.
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(number)) {
            canvas.drawText(number, getWidth() / 2.0F, getHeight() / 2.0F + baselineOffset, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used as the height whatever its mode, so an UNSPECIFIED height measures
        // as 0.
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int textWidth = 0;

        // Single-character counts keep textWidth at 0, so the width becomes the larger of 2 *
        // padding and the height, typically a circle.
        if (!TextUtils.isEmpty(number) && number.length() >= 2) {
            textBounds.setEmpty();
            textPaint.getTextBounds(number, 0, number.length(), textBounds);
            textWidth = textBounds.width();
        }

        // Example: height 40, padding 10 and a count whose bounds are 30 wide give max(30 + 20,
        // 40) = 50.
        int width = Math.max(textWidth + 2 * padding, heightSize);

        setMeasuredDimension(width, heightSize);
    }

    public void setNumber(final String number) {
        this.number = number;
        // Only a redraw is requested; the width from onMeasure changes on the next layout pass.
        invalidate();
    }
}
