/*
 * Drawable that paints one line of white anti-aliased text, centred horizontally on a given x and
 * vertically within a given height, for laying over a tag picture.
 */
package com.pelmebex.moshen.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextDrawable extends Drawable {
    private float x;
    private float height;
    private Paint paint;
    private String text;

    /**
     * x is the text's horizontal centre because of Align.CENTER, and height is the band the text
     * is centred in; both are canvas units and do not depend on the bounds.
     */
    public TextDrawable(String text, float x , float height, int textSize) {
        this.text = text;
        this.x = x;
        this.height = height;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A null or empty text draws nothing.
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            //获取baseLine到文字最上方的距离
            float top = fontMetrics.top;
            //获取baseLine到文字最下方的距离
            float bottom = fontMetrics.bottom;
            Log.i("TextDrawable", "top:" + top);
            Log.i("TextDrawable", "bottom:" + bottom);
            float baseline = height / 2f - top / 2f - bottom / 2f;//使文字矩形中心与高度中线对齐
            // For example, height 40, top -20 and bottom 5 give baseline 20 + 10 - 2.5 = 27.5, so
            // the glyph box spans 7.5 to 32.5 and is centred on 20.
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Only the glyphs are painted and the rest of the area stays transparent, so the drawable
        // reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
