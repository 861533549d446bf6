/*
 * Draws a circular progress ring beneath the image: a full track circle, then a clockwise arc from
 * the top whose sweep is progressStart out of maxProgress. setProgress clamps and snaps the value
 * and redraws only when something changed; onDraw turns the ratio into degrees before the image
 * draws on top.
 */
package com.pelmebex.moshen.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

public class PlayLoadingImageView extends AppCompatImageView {
    private int strokeWidth;
    RectF arcBounds;
    private Paint paint;
    private int bgColor;
    private int progressColor;
    private int trackColor;
    private long progressStart;
    private long maxProgress=1000;
    private float arcInset;
    private float arcInsetY;

    public PlayLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth= UIUtil.dip2px(context,2);
        arcBounds =new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        bgColor=context.getResources().getColor(R.color.white);
        progressColor=context.getResources().getColor(R.color.color_32ECD9);
        trackColor=context.getResources().getColor(R.color.color_F2F4F4);
        // Insetting by half the stroke keeps the stroked arc inside the view bounds.
        arcInset=strokeWidth/2.f;
        arcInsetY=strokeWidth/2.f;
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Clamps progress to 0..max, then snaps it to max once it is within 500 of max; e.g. max 3000
     * and progress 2600 give a full ring. When max is 500 or less, every value snaps to max.
     */
    public void setProgress(long progress,long max){
           if (progress>max){
               progress=max;
           }else if (progress<0){
               progress=0;
           }
           if (max-progress<=500){
               progress=max;
           }
           // Skips invalidate when neither value changed.
           if (progress==progressStart&&max==maxProgress){
               return;
           }
           progressStart=progress;
           maxProgress=max;
           invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        arcBounds.set(arcInset, arcInsetY, getWidth() - arcInset, getHeight() - arcInsetY);
        paint.setColor(trackColor);
        float radius = (getWidth() - strokeWidth) / 2f;
        //先画背景
        canvas.drawCircle(getWidth()/2f, getHeight()/2f, radius, paint);
        paint.setColor(progressColor);
        // Multiplied as long before the cast: 250 of 1000 gives 90 degrees; a max of zero or less
        // draws no arc.
        int sweepAngle = (int) (maxProgress > 0 ? progressStart * 360 / maxProgress : 0);
        canvas.drawArc(arcBounds,-90,sweepAngle ,false, paint);

        // Called last so the image is painted over the ring.
        super.onDraw(canvas);
    }
}
