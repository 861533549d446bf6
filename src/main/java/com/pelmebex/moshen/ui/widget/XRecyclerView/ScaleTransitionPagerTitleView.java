/*
 * Scales and recolours a pager title as the pager scrolls between pages, working out both from the
 * pager's progress. The colours are caught in the setters so that onEnter and onLeave can blend
 * them with one shared ArgbEvaluator. onSelected and onDeselected switch the typeface between bold
 * and default only when selectedBold is set.
 */
package com.pelmebex.moshen.ui.widget.XRecyclerView;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Typeface;

import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that grows to full size and takes the selected colour as its page comes in, and shrinks to minScale
 * in the normal colour as it leaves.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();
    /**
     * Scale of a fully unselected title; a fully selected one is 1.0. Changing it does not rescale
     * the title until the next onEnter or onLeave.
     */
    private float minScale = 0.75f;
    /**
     * Copies of the selected and normal colours, kept as the end points of the colour blend; both
     * stay 0 until their setters run.
     */
    private int selected;
    private int normal;
    /**
     * Whether the selected title is drawn bold (and the others plain).
     */
    private boolean selectedBold;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public ScaleTransitionPagerTitleView(Context context, boolean selectedBold) {
        super(context);
        this.selectedBold = selectedBold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (selectedBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (selectedBold) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        super.setSelectedColor(selectedColor);
        selected = selectedColor;
    }

    @Override
    public void setNormalColor(int normalColor) {
        super.setNormalColor(normalColor);
        normal = normalColor;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Linear from minScale at 0 to 1.0 at 1; with minScale 0.75 and enterPercent 0.4 the scale
        // is 0.75 + 0.25 × 0.4 = 0.85.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        setTextColor((Integer) ARGB.evaluate(enterPercent, normal, selected));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The reverse ramp: with minScale 0.75 and leavePercent 0.4 the scale is 1.0 − 0.25 × 0.4
        // = 0.9, so at 0.5 the entering and leaving titles are both 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        setTextColor((Integer) ARGB.evaluate(leavePercent, selected, normal));
    }
}
