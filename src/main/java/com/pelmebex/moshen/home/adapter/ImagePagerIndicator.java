/*
 * Draws a bitmap as a tab navigator's page indicator and slides it from one tab to the next as the
 * pager scrolls. The bitmap's own size is the default line size. onPageScrolled centres a rect of
 * lineWidth under the current and next tab, moves its left and right edges between them through
 * the start and end interpolators, and places it lineHeight tall above the bottom edge less
 * yOffset. onDraw then stretches the whole bitmap into that rect. Scrolling has no effect until
 * setPositionData has supplied tab positions.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelmebex.moshen.ui.widget.magicindicator.NavigatorItemHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 绘制Bitmap直线型指示器
 */

public class ImagePagerIndicator extends View implements IPagerIndicator {
    private Bitmap bitmap;
    private float xOffset;
    private float yOffset;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Filled only by onPageScrolled; until the first scroll it is empty, so nothing visible is
     * drawn.
     */
    private RectF drawRect = new RectF();
    private List<PositionData> positions;

    public ImagePagerIndicator(Context context, int resId) {
        super(context);
        initBitmap(context, resId);
    }

    private void initBitmap(Context context, int resId) {
        // The resource must decode to a bitmap; its pixel height and width become the default line
        // size.
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        lineHeight = bitmap.getHeight();
        lineWidth = bitmap.getWidth();
    }

    @Override
    public void setPositionData(List<PositionData> dataList) {
        positions = dataList;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The null source rect draws the whole bitmap stretched to drawRect, so setLineWidth and
        // setLineHeight scale the image rather than crop it.
        canvas.drawBitmap(bitmap,null,drawRect,null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without tab positions there is no anchor, so the indicator keeps its last rect.
        if (positions == null || positions.isEmpty()) {
            return;
        }

        // 计算锚点位置
        PositionData current = NavigatorItemHelper.getPositionData(positions, position);
        PositionData next = NavigatorItemHelper.getPositionData(positions, position + 1);
        // Example: a tab at left 0 with width 100, the next at left 100 with width 100, and
        // lineWidth 20 give leftX 40, rightX 60, nextLeftX 140 and nextRightX 160. At
        // positionOffset 0.5 with linear interpolators the rect spans 90 to 110.
        float leftX = current.left + (current.width() - lineWidth) / 2;
        float nextLeftX = next.left + (next.width() - lineWidth) / 2;
        float rightX = current.left + (current.width() + lineWidth) / 2;
        float nextRightX = next.left + (next.width() + lineWidth) / 2;

        // Separate start and end interpolators let the two edges move at different rates, which
        // stretches the indicator during a scroll.
        drawRect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        drawRect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
        // The vertical position depends only on view height, lineHeight and yOffset; for example,
        // height 40, lineHeight 6 and yOffset 2 give top 32 and bottom 38.
        drawRect.top = getHeight() - lineHeight - yOffset;
        drawRect.bottom = getHeight() - yOffset;

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * A null interpolator is replaced by a linear one, so onPageScrolled never sees null.
     */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        if (this.endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

}
