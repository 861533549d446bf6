/*
 * Linear layout whose drawing, background and children included, is clipped to a rectangle with
 * only its two top corners rounded by 10dp. The clip path is kept between frames and rebuilt only
 * when the view size or the radius differs from the values saved at the last build.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class TopRoundLinearLayout extends LinearLayout {
    private Path clipPath;
    private int cornerRadius;
    /**
     * Size and radius the path was last built for; all start at 0.
     */
    private int lastWidth;
    private int lastHeight;
    private int lastRadius;

    public TopRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }


    private void updateClipPath() {
        // The first call always rebuilds, since the saved radius of 0 differs from the 10dp
        // radius.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius) return;
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = cornerRadius;
        clipPath.reset();
        // Only the top-left and top-right corners are rounded
        clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0,0,0,0}, Path.Direction.CW);
    }

    private void initPath() {
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        cornerRadius = ScreenUtil.dip2px(10.0F);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is applied between save and restoreToCount, so it does not remain on the canvas
        // for whatever the parent draws afterwards.
        final int save = canvas.save();
        updateClipPath();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
