/*
 * Draws a reward bar in a fixed band from 2dp to 7dp below the top of the view. At steps 2 to 5
 * the bar is split into a white passed part and an activeColor remainder, with a white dot at the
 * split. setProress stores the step and requests a redraw.
 */
package com.pelmebex.moshen.radish.signin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

public class RewardProgressView extends View {
    // 进度条剩余部分的颜色
    private int activeColor;
    // 已走过部分及圆点的颜色
    private int inactiveColor;
    private Paint paint;
    // 进度条的上下边界
    private int barTop, barBottom;
    // 当前进度，默认为1
    private int progress = 1;

    public RewardProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        barTop = DensityUtil.dip2px(context, 2.0);
        barBottom = DensityUtil.dip2px(context, 7.0);

        activeColor = context.getResources().getColor(R.color.color_A98AFF);
        inactiveColor = 0xFFFFFFFF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Step 1 fills the whole bar with activeColor and draws no dot.
        if (progress == 1) {
            // 整条进度条绘制为紫色
            paint.setColor(activeColor);
            canvas.drawRect(0, barTop, getWidth(), barBottom, paint);
        } else {
            // Steps 2 to 5 map to 1/6, 1/2, 5/6 and the full width; for a 600px view that is 100,
            // 300, 500 and 600. Any other value leaves the width at 0, so the bar is all
            // activeColor with the dot at the left edge. For 5/6 the width is multiplied before
            // dividing, so only the final quotient is truncated.
            int progressWidth = 0;
            if (progress == 2) {
                progressWidth = getWidth() / 6;
            } else if (progress == 3) {
                progressWidth = getWidth() / 2;
            } else if (progress == 4) {
                progressWidth = getWidth() * 5 / 6;
            } else if (progress == 5) {
                progressWidth = getWidth();
            }

            // 已走过的部分
            paint.setColor(inactiveColor);
            canvas.drawRect(0, barTop, progressWidth, barBottom, paint);

            // 剩余部分
            paint.setColor(activeColor);
            canvas.drawRect(progressWidth, barTop, getWidth(), barBottom, paint);

            // 进度末端的圆点
            int radius = getHeight() / 2;
            paint.setColor(inactiveColor);
            canvas.drawCircle(progressWidth, radius, radius, paint);
        }
    }

    public void setProress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw so the new step shows.
        invalidate();
    }
}
