/*
 * Draws a filled circle whose colour runs from partly transparent at the centre to opaque at the
 * rim, centred on the drawable's intrinsic size. The gradient and the fill style are set up on the
 * first draw and reused afterwards.
 */
package com.pelmebex.moshen.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class RadialGlowDrawable extends Drawable {
    private int width, height, color, radius;
    private int strokeWidth;
    private RadialGradient gradient;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadialGlowDrawable(int w, int h, int color, int radius) {
        strokeWidth = ScreenUtil.dip2px(2.4f);
        paint.setStrokeWidth(strokeWidth);
        this.width = w;
        this.height = h;
        this.color = color;
        // Only half of the passed value is kept, so passing 40 draws a circle 40 px across.
        this.radius = radius / 2;
    }

    @Override
    public int getMinimumWidth() {
        // Minimum size is 55 dp in both directions, independent of the intrinsic size.
        return ScreenUtil.dip2px(55);
    }
    @Override
    public int getMinimumHeight() {
        return ScreenUtil.dip2px(55);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The centre comes from the intrinsic width and height, not from getBounds(), using
        // integer division: width 55 gives 27.
        int centerX = width / 2;
        int centerY = height / 2;
        // 渐变只创建一次，之后每次绘制复用
        if (gradient == null) {
            strokeWidth = ScreenUtil.dip2px(1.8f);
            // Only the RGB bits of color are kept; for 0x3366CC the centre becomes r 0x33, g 0x66,
            // b 0xCC at alpha 200, and the rim the same colour at alpha 255.
            int mineColor1 = Color.argb(200, (this.color & 0xff0000) >> 16
                    , (this.color & 0xff00) >> 8, (this.color & 0xff));
            int mineColor2 = Color.argb(255, (this.color & 0xff0000) >> 16
                    , (this.color & 0xff00) >> 8, (this.color & 0xff));
            paint.setStyle(Paint.Style.FILL);
            gradient = new RadialGradient(centerX, centerY, radius, mineColor1, mineColor2, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
