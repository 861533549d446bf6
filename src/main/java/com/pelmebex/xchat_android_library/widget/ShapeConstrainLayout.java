/*
 * Adds no behaviour to ConstraintLayout. Each constructor only forwards to the matching super
 * constructor, so inflating it from XML acts exactly like a plain ConstraintLayout.
 */
package com.pelmebex.xchat_android_library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that subclasses fill with their own content.
 */
public class ShapeConstrainLayout extends ConstraintLayout {

    public ShapeConstrainLayout(Context context) {
        super(context);
    }

    public ShapeConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
