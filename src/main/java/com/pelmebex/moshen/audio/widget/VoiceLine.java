/*
 * Draws a row of rounded white bars that pulse while playing. The constructor sets defaults, then
 * readAttributes overrides them and allocates the bar array, then the paint and an endlessly
 * reversing animator are created. onSizeChanged gives each bar a height, x extent and vertically
 * centred top and bottom; onDraw draws those resting rectangles, or while playing stretches or
 * squeezes each bar about its centre by the animator's fraction. Mode 2 uses a fixed nine-bar
 * pattern; any other mode gives the two end bars the maximum height and the rest the minimum.
 */
package com.pelmebex.moshen.audio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.moshen.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceLine extends View {
    private Paint paint;
    private RectF[] bars;
    /**
     * One entry per bar, refilled on every size change; barTops and barBottoms are derived from
     * it.
     */
    private List<Integer> barHeights = new ArrayList<>();
    private List<Float> barTops = new ArrayList<>();
    private List<Float> barBottoms = new ArrayList<>();
    private int mode = 1;
    private float barWidth;
    private float barRadius;
    private float barGap;
    private int barCount;
    private float minBarHeight;
    private float maxBarHeight;
    private ValueAnimator animator;
    private float animatedFraction;
    private boolean playing;
    /**
     * While playing, bars no taller than this grow and taller ones shrink.
     */
    private float heightThreshold;

    public VoiceLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.barWidth = ScreenUtil.dip2px(3.0F);
        this.barRadius = this.barWidth / 2.0F;
        this.barGap = this.barWidth;
        this.barCount = 5;
        this.minBarHeight = (float) ScreenUtil.dip2px(15.0F);
        this.maxBarHeight = (float) ScreenUtil.dip2px(28.0F);
        // Midway between 15 and 28 dp, i.e. 21.5 dp, before attributes override it.
        this.heightThreshold = this.minBarHeight + (this.maxBarHeight - this.minBarHeight) / 2.0F;
        this.playing = false;
        // Must run before onSizeChanged, since it sizes the bars array that onSizeChanged fills.
        this.readAttributes(context, attrs);
        this.initPaintAndAnimator();
    }

    private void initPaintAndAnimator() {
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        // Only the animated fraction is read in the update listener.
        this.animator = ValueAnimator.ofInt(0, 1);
        this.animator.setDuration(500L);
        // Repeats forever, reversing direction, so the fraction swings 0→1→0
        // every 500ms.
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.REVERSE);
        this.animator.addUpdateListener((animator) -> {
            this.onAnimationFrame(animator);
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceLine);
        // Indices must follow the declaration order of R.styleable.VoiceLine.
        this.mode = typedArray.getInt(3, this.mode);
        this.barWidth = typedArray.getDimension(4, this.barWidth);
        this.barRadius = this.barWidth / 2.0F;
        this.barGap = this.barWidth;
        this.barCount = typedArray.getInt(0, this.barCount);
        // Mode 2 forces nine bars whatever the attribute says, matching the nine heights set in
        // onSizeChanged.
        if (this.mode == 2) {
            this.barCount = 9;
        }

        this.bars = new RectF[this.barCount];
        this.minBarHeight = typedArray.getDimension(2, this.minBarHeight);
        this.maxBarHeight = typedArray.getDimension(1, this.maxBarHeight);
        if (this.mode == 2) {
            // In mode 2 the 10 dp threshold makes the 6, 7 and 10 dp bars grow and the 11, 12, 16
            // and 19 dp bars shrink.
            this.heightThreshold = (float) ScreenUtil.dip2px(10.0F);
        } else {
            this.heightThreshold = this.minBarHeight + (this.maxBarHeight - this.minBarHeight) / 2.0F;
        }

        typedArray.recycle();
    }

    private void onAnimationFrame(ValueAnimator animator) {
        this.animatedFraction = animator.getAnimatedFraction();
        this.postInvalidate();
    }

    /**
     * playing is set first so frames drawn after start take the animated branch.
     */
    public void startAnimation() {
        this.playing = true;
        this.animator.start();
    }

    /**
     * The redraw after cancel puts every bar back at its resting height, since the non-playing
     * branch resets the rectangles.
     */
    public void stopAnimation() {
        this.playing = false;
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.postInvalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i;
        // Tops and bottoms are reset here because the playing branch overwrites the shared
        // rectangles.
        if (!this.playing) {
            for (i = 0; i < this.bars.length; ++i) {
                this.bars[i].top = this.barTops.get(i);
                this.bars[i].bottom = this.barBottoms.get(i);
                canvas.drawRoundRect(this.bars[i], this.barRadius, this.barRadius, this.paint);
            }
        } else {
            for (i = 0; i < this.bars.length; ++i) {
                // mid is 1-based: 5 or 6 bars give centre index 2, and 9 bars give index 4.
                int mid = this.bars.length % 2 == 0 ? this.bars.length / 2 : this.bars.length / 2 + 1;
                if (i == mid - 1) {
                    // The centre bar grows by its full height at fraction 1, e.g. 10 dp becomes 20
                    // dp.
                    this.bars[i].top = this.barTops.get(i) - this.animatedFraction / 2.0F * (float) this.barHeights.get(i);
                    this.bars[i].bottom = this.barBottoms.get(i) + this.animatedFraction / 2.0F * (float) this.barHeights.get(i);
                    canvas.drawRoundRect(this.bars[i], this.barRadius, this.barRadius, this.paint);
                } else if (this.barHeights.get(i) <= this.heightThreshold) {
                    // Short bars grow by half their height at fraction 1: 15 dp becomes 22.5 dp.
                    this.bars[i].top = this.barTops.get(i) - this.animatedFraction / 2.0F * (float) this.barHeights.get(i) * 0.5F;
                    this.bars[i].bottom = this.barBottoms.get(i) + this.animatedFraction / 2.0F * (float) this.barHeights.get(i) * 0.5F;
                    canvas.drawRoundRect(this.bars[i], this.barRadius, this.barRadius, this.paint);
                } else {
                    // Tall bars shrink to half at fraction 1: 28 dp becomes 14 dp.
                    this.bars[i].top = this.barTops.get(i) + this.animatedFraction / 2.0F * (float) this.barHeights.get(i) * 0.5F;
                    this.bars[i].bottom = this.barBottoms.get(i) - this.animatedFraction / 2.0F * (float) this.barHeights.get(i) * 0.5F;
                    canvas.drawRoundRect(this.bars[i], this.barRadius, this.barRadius, this.paint);
                }
            }
        }

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cleared so repeated size changes do not append duplicate heights.
        this.barHeights.clear();
        float[] left;
        if (this.mode == 2) {
            this.barHeights.add(ScreenUtil.dip2px(10.0F));
            this.barHeights.add(ScreenUtil.dip2px(16.0F));
            this.barHeights.add(ScreenUtil.dip2px(10.0F));
            this.barHeights.add(ScreenUtil.dip2px(6.0F));
            this.barHeights.add(ScreenUtil.dip2px(10.0F));
            this.barHeights.add(ScreenUtil.dip2px(12.0F));
            this.barHeights.add(ScreenUtil.dip2px(19.0F));
            this.barHeights.add(ScreenUtil.dip2px(11.0F));
            this.barHeights.add(ScreenUtil.dip2px(7.0F));
            // Bar width is reset here, so mode 2 draws 3 dp bars and other modes 6 dp bars,
            // whatever width the attributes gave.
            this.barWidth = ScreenUtil.dip2px(3.0F);
            this.barRadius = this.barWidth / 2.0F;
            this.barGap = this.barWidth;
        } else {
            // With default attributes this yields five bars of 28, 15, 15, 15 and 28 dp.
            for (int i = 0; i < this.barCount; ++i) {
                if (i == 0) {
                    this.barHeights.add((int) this.maxBarHeight);
                } else if (i == this.barCount - 1) {
                    this.barHeights.add((int) this.maxBarHeight);
                } else {
                    this.barHeights.add((int) this.minBarHeight);
                }
            }

            this.barWidth = ScreenUtil.dip2px(6.0F);
            this.barRadius = this.barWidth / 2.0F;
            this.barGap = this.barWidth;
        }

        // right[i] is each bar's starting x; width and gap are equal, so with 6 dp bars the starts
        // are 0, 12 and 24 dp.
        float[] right = new float[this.barCount];

        int i;
        for (i = 0; i < this.barCount; ++i) {
            if (i == 0) {
                right[i] = 0.0F;
            } else {
                right[i] = right[i - 1] + this.barWidth + this.barGap;
            }
        }

        left = new float[this.barCount];

        for (i = 0; i < this.barCount; ++i) {
            // Since the gap equals the width, left[i] is the bar's ending x, used as the
            // rectangle's right edge.
            left[i] = right[i] + this.barGap;
        }

        this.barTops.clear();
        // i now holds the measured height, used to centre each bar vertically: a 100 px view and a
        // 28 px bar give top 36 and bottom 64.
        i = this.getMeasuredHeight();

        int i1;
        for (i1 = 0; i1 < this.barCount; ++i1) {
            this.barTops.add(((float) i - (float) this.barHeights.get(i1)) / 2.0F);
        }

        this.barBottoms.clear();

        for (i1 = 0; i1 < this.barCount; ++i1) {
            this.barBottoms.add(this.barTops.get(i1) + (float) this.barHeights.get(i1));
        }

        for (i1 = 0; i1 < this.barCount; ++i1) {
            // Fills the array allocated in readAttributes; the bar count there and here must
            // agree.
            this.bars[i1] = new RectF(right[i1], this.barTops.get(i1), left[i1], this.barBottoms.get(i1));
        }

    }
}
