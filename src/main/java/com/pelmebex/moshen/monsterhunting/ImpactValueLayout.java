/*
 * Builds a heart bubble animator from the HeartLayout styleable attributes on this view's XML tag
 * and lets callers read or replace it. Its clearAnimation stops the animation on each child and
 * then removes all children, and replacing the animator does that clearing first.
 */
package com.pelmebex.moshen.monsterhunting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.heart.HeartAnimator;
import com.pelmebex.xchat_android_library.heart.HeartBubbleAnimator;

/**
 * 爱心布局
 */

public class ImpactValueLayout extends RelativeLayout {
    private HeartAnimator animator;


    public ImpactValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // No default style resource is used, so values come only from the tag and the theme.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyleAttr, 0);
        animator = new HeartBubbleAnimator(HeartAnimator.HeartConfig.fromTypedArray(a));
        // The configuration is read before the TypedArray is recycled, because a recycled array
        // must not be read again.
        a.recycle();
    }

    @Override
    public void clearAnimation() {
        // This replaces View's own clearAnimation with a per-child clear followed by removing
        // every child, so the layout is left empty.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public HeartAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(HeartAnimator animator) {
        // Children are cleared before the swap so that none started under the old animator stay on
        // screen.
        clearAnimation();
        this.animator = animator;

    }

}
