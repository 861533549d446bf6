/*
 * Draws a rounded bar along the bottom of the view. onPageScrolled recomputes the bar's rectangle
 * from the current and next titles' PositionData, blends the two by positionOffset and
 * invalidates, and onDraw paints the result. The mode decides which edges of a PositionData the
 * bar's ends come from. setPositionData must have been given a non-empty list before the bar
 * moves.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pelmebex.moshen.ui.widget.magicindicator.NavigatorItemHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A rounded line at the bottom that slides from title to title with the pager. Its width is the
 * whole title (MODE_MATCH_EDGE), the title's text (MODE_WRAP_CONTENT) or lineWidth, centred
 * (MODE_EXACTLY). With several colours, page i uses colour i modulo their count.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int[] colors = new int[0];
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are scaled by density (3dp tall, 10dp wide, so 6 and 20 pixels at density 2);
        // the setters store pixel values as given.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        // Relies on the three MODE constants being 0, 1 and 2 in a row; a new mode needs this
        // bound widened as well.
        if (mode < MODE_MATCH_EDGE || mode > MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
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

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public void setPositionData(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without position data there is nothing to blend, so lineRect keeps its last value, which
        // stays empty until the first call that gets past this check.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        if (colors.length > 0) {
            // Math.abs keeps the index from going negative for a negative position; with three
            // colours, page 4 uses colors[1].
            paint.setColor(colors[Math.abs(position) % colors.length]);
        }
        PositionData current = NavigatorItemHelper.getPositionData(positions, position);
        PositionData next = NavigatorItemHelper.getPositionData(positions, position + 1);
        float left = lineLeft(current);
        float right = lineRight(current);
        // Each end moves in a straight line from the current title's edge to the next title's
        // edge: left edges 100 and 300 at offset 0.25 give 150.
        lineRect.left = left + (lineLeft(next) - left) * positionOffset;
        lineRect.right = right + (lineRight(next) - right) * positionOffset;
        // In every mode the bar sits on the bottom of this view and is lineHeight thick.
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        invalidate();
    }

    private float lineLeft(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.contentLeft;
            case MODE_EXACTLY:
                // Centres lineWidth within the whole title: left 100, width 80 and lineWidth 20
                // give 130 here and 150 in lineRight.
                return data.left + (data.width() - lineWidth) / 2;
            default:
                return data.left;
        }
    }

    private float lineRight(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.contentRight;
            case MODE_EXACTLY:
                return data.left + (data.width() + lineWidth) / 2;
            default:
                return data.right;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
