// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Text drawn in its own size and colour on a rounded rectangle. */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int radius;
    private final int textColor;
    private final int textSize;
    private final int paddingH;
    private final int paddingV;

    public RadiusBackgroundSpan(int bgColor, int radius, int textColor, int textSize, int paddingH, int paddingV) {
        this.bgColor = bgColor;
        this.radius = radius;
        this.textColor = textColor;
        this.textSize = textSize;
        this.paddingH = paddingH;
        this.paddingV = paddingV;
    }

    private Paint textPaint(Paint base) {
        Paint p = new Paint(base);
        p.setTextSize(textSize);
        p.setColor(textColor);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) textPaint(paint).measureText(text, start, end) + 2 * paddingH;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tp = textPaint(paint);
        float width = tp.measureText(text, start, end) + 2 * paddingH;
        Paint.FontMetrics fm = tp.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x, centerY - textHeight / 2 - paddingV, x + width, centerY + textHeight / 2 + paddingV);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, bg);
        canvas.drawText(text, start, end, x + paddingH, centerY - (fm.ascent + fm.descent) / 2, tp);
    }
}
