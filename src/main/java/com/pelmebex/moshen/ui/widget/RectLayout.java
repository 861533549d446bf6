/*
 * Container that can force its height from its width. An aspect ratio read from the layout
 * attributes is stored once at construction; each measure pass then turns the measured width into
 * an exact height spec before handing off to the normal relative-layout measuring.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelmebex.moshen.R;

public class RectLayout extends RelativeLayout {

    /**
     * Height divided by width; -1 (the default when the attribute is absent) or any value not
     * above zero turns the resizing off.
     */
    private float aspectRatio = -1;

    public RectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectLayout, defStyleAttr,
                0);
        aspectRatio = a.getFloat(0, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so an
        // unbounded width leads to a height of 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (aspectRatio > 0) {
            width = getMeasuredWidth();
            // Example: a measured width of 300 with a ratio of 0.5 gives an exact height of 150;
            // the cast truncates fractions.
            height = (int) (width * aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // The parent measure runs last and sets the final measured size from the possibly replaced
        // height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
