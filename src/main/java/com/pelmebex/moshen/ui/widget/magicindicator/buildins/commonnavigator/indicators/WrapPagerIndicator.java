/*
 * Draws a pill behind a title's text. onPageScrolled builds the rectangle from the current and
 * next titles' content bounds plus fixed padding, blends the horizontal edges by positionOffset
 * and invalidates so onDraw paints it. Nothing moves until setPositionData has supplied a
 * non-empty list.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pelmebex.moshen.ui.widget.magicindicator.NavigatorItemHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A pill drawn behind the selected title's text, with padding around it, that slides to the next
 * title with the pager.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int horizontalPadding;
    private final int verticalPadding;
    private List<PositionData> positions;

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Math.round turns 10dp and 4dp into 20 and 8 pixels at density 2, and into 28 and 11 at
        // density 2.75.
        horizontalPadding = Math.round(10 * density);
        verticalPadding = Math.round(4 * density);
        // The colour is set only here; no setter changes it.
        paint.setColor(Color.parseColor("#EBE4E3"));
    }

    @Override
    public void setPositionData(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = NavigatorItemHelper.getPositionData(positions, position);
        PositionData next = NavigatorItemHelper.getPositionData(positions, position + 1);
        // With padding 20, content lefts 40 and 140 and offset 0.5, the left edge is 40 - 20 + 50
        // = 70; the right edge uses the same blend plus the padding.
        rect.left = current.contentLeft - horizontalPadding
                + (next.contentLeft - current.contentLeft) * positionOffset;
        rect.right = current.contentRight + horizontalPadding
                + (next.contentRight - current.contentRight) * positionOffset;
        // Top and bottom come from the current title only, so the pill's height changes all at
        // once when the position changes.
        rect.top = current.contentTop - verticalPadding;
        rect.bottom = current.contentBottom + verticalPadding;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as the radius rounds the ends completely.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
