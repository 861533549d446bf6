/*
 * A LinearLayout whose layout pass only defers to the parent, built with a null context.
 */
package com.pelmebex.moshen.ui.gift.widget;

import android.widget.LinearLayout;

public class NumberTextView extends LinearLayout {

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    protected NumberTextView() {
        super(null);
    }
}
