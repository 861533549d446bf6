/*
 * Adds nothing to FrameLayout. The two constructors let it be created in code or inflated from
 * XML, where attrs carries the layout attributes.
 */
package com.pelmebex.moshen.ui.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds a gift's child views while their animations (GiftFrameAnimatorFactory) run.
 */
public class GiftFrameLayout extends FrameLayout {

    public GiftFrameLayout(Context context) {
        super(context);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
