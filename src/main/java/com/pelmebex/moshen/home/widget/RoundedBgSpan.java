/*
 * A text span that paints a filled rounded rectangle and then draws its text inside it, inset by
 * the radius.
 */
package com.pelmebex.moshen.home.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws its text in {@code textColor} on a rounded rectangle of {@code bgColor} with corner
 * radius {@code radius} (px), padded by the radius on each side.
 */
public class RoundedBgSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final int radius;

    public RoundedBgSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Width is the text's measured width plus one radius on each side: text measuring 40.4 px
        // with radius 8 gives 40 + 16 = 56 px. The font metrics are left untouched, so the line
        // keeps the text's own height.
        return Math.round(paint.measureText(text, start, end)) + radius * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The Paint is shared with the rest of the text layout, so its colour is saved here and
        // restored at the end.
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + radius * 2;
        paint.setColor(bgColor);
        // The background runs from the line's top to its bottom and uses the same radius for both
        // corner axes.
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        // The text sits on the line's baseline, shifted right by the radius to match the padding
        // counted in getSize.
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(color);
    }
}
