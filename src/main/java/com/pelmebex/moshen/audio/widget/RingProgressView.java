/*
 * Draws a ring progress indicator: a full circle in the background colour, then a round-capped arc
 * in the progress colour from the top, clockwise, sweeping currentProgress/maxProgress of 360
 * degrees. Colours, stroke width and both progress values come from styled attributes; the centre,
 * radius and arc bounds come from the measured width in onSizeChanged, which must run before the
 * first draw.
 */
package com.pelmebex.moshen.audio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class RingProgressView extends View {
    /**
     * With no alpha byte this default colour is fully transparent.
     */
    private int backgroundColor = 0XFFFFFF;
    /**
     * -1 is 0xFFFFFFFF, opaque white.
     */
    private int progressColor = -1;
    private int strokeWidth = ScreenUtil.dip2px(4.0F);
    private Paint ringPaint;
    private int currentProgress = 0;
    private int maxProgress = 100;
    private int viewSize;
    private RectF ringBounds;

    public RingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressView);
        // Attributes are read by index into R.styleable.RingProgressView, so these numbers must
        // match its declaration order.
        this.backgroundColor = typedArray.getColor(2, this.backgroundColor);
        this.progressColor = typedArray.getColor(3, this.progressColor);
        this.strokeWidth = (int)typedArray.getDimension(4, (float)this.strokeWidth);
        this.currentProgress = typedArray.getInt(0, this.currentProgress);
        this.maxProgress = typedArray.getColor(1, this.maxProgress);
        typedArray.recycle();
        this.initPaint();
    }

    private void initPaint() {
        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth((float)this.strokeWidth);
        this.ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getCurrentProgress() {
        return this.currentProgress;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = (float)(this.viewSize / 2);
        float cy = (float)(this.viewSize / 2);
        // Example: width 100 and stroke 8 give centre 50, radius 46 and arc bounds 4..96, so
        // circle and arc share one path.
        float radius = (float)(this.viewSize / 2 - this.strokeWidth / 2);
        this.ringPaint.setColor(this.backgroundColor);
        canvas.drawCircle(cx, cy, radius, this.ringPaint);
        this.ringPaint.setColor(this.progressColor);
        // Integer sweep: progress 33 of 100 gives 11880 / 100 = 118 degrees; maxProgress must be
        // nonzero here.
        canvas.drawArc(this.ringBounds, -90.0F, (float)(this.currentProgress * 360 / this.maxProgress), false, this.ringPaint);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewSize = this.getMeasuredWidth();
        this.ringBounds = new RectF((float)(this.strokeWidth / 2), (float)(this.strokeWidth / 2), (float)(this.viewSize - this.strokeWidth / 2), (float)(this.viewSize - this.strokeWidth / 2));
    }

    public void setCurrentProgress(int currentProgress) {
        // Only the upper bound is clamped.
        this.currentProgress = currentProgress > this.maxProgress ? this.maxProgress : currentProgress;
        this.postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // No redraw here; the new maximum shows on the next invalidate and does not re-clamp
        // currentProgress.
        this.maxProgress = maxProgress;
    }
}
