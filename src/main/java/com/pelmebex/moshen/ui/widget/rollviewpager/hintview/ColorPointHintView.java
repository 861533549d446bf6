/*
 * Draws page marks as a horizontal row of ImageViews, one per page. initView rebuilds the row and
 * creates one focus drawable and one normal drawable that all dots share. setCurrent then moves
 * the focus drawable between dots, remembering the last marked index. Subclasses change the look
 * by overriding the two make methods, which initView calls again on every rebuild.
 */
package com.pelmebex.moshen.ui.widget.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.moshen.ui.widget.rollviewpager.HintView;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollViewPagerUtil;

/**
 * One dot per page: the current page's dot from makeFocusDrawable, the others from
 * makeNormalDrawable. By default both are 6dp round dots in the two colours given.
 */
public class ColorPointHintView extends LinearLayout implements HintView {
    private final int focusColor;
    private final int normalColor;
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int length;
    /**
     * -1 means no dot is marked yet, so setCurrent has no previous dot to reset.
     */
    private int current = -1;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setOrientation(HORIZONTAL);
    }

    public Drawable makeFocusDrawable() {
        return dot(focusColor);
    }

    public Drawable makeNormalDrawable() {
        return dot(normalColor);
    }

    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // 6dp becomes the drawable's own width and height, which the wrap_content ImageView takes;
        // for example 12px at density 2.
        int size = RollViewPagerUtil.dip2px(getContext(), 6);
        drawable.setSize(size, size);
        return drawable;
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        this.length = length;
        this.current = -1;
        // The caller's gravity sets the horizontal placement; vertical centring is always added.
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        focusDrawable = makeFocusDrawable();
        // Each state has one shared drawable, so every unmarked dot holds the same object.
        normalDrawable = makeNormalDrawable();
        int margin = RollViewPagerUtil.dip2px(getContext(), 3);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 3dp on each side puts 6dp between neighbouring dots.
            params.setMargins(margin, 0, margin, 0);
            dot.setImageDrawable(normalDrawable);
            addView(dot, params);
        }
        // Marks the first dot. With a length of 0, setCurrent returns at once and the row stays
        // empty.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Indexes outside the row are ignored, including a position from a larger page count than
        // the row was built for.
        if (current < 0 || current >= length) {
            return;
        }
        // The child count is checked too, so an old index never fetches a missing child.
        if (this.current >= 0 && this.current < getChildCount()) {
            ((ImageView) getChildAt(this.current)).setImageDrawable(normalDrawable);
        }
        ((ImageView) getChildAt(current)).setImageDrawable(focusDrawable);
        this.current = current;
    }
}
