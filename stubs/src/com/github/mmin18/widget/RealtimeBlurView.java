// Stand-in for RealtimeBlurView (com.github.mmin18.widget): a view that frosts what lies behind it. The stand-in
// draws its overlay colour over that area (no blur pass); realtimeOverlayColor sets it.
package com.github.mmin18.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private int overlayColor = 0xAAFFFFFF;
    private float blurRadius;

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int colorAttr = context.getResources().getIdentifier("realtimeOverlayColor", "attr", context.getPackageName());
        int radiusAttr = context.getResources().getIdentifier("realtimeBlurRadius", "attr", context.getPackageName());
        if (attrs != null && colorAttr != 0 && radiusAttr != 0) {
            int[] ids = colorAttr < radiusAttr ? new int[]{colorAttr, radiusAttr} : new int[]{radiusAttr, colorAttr};
            TypedArray a = context.obtainStyledAttributes(attrs, ids);
            try {
                overlayColor = a.getColor(colorAttr < radiusAttr ? 0 : 1, overlayColor);
                blurRadius = a.getDimension(colorAttr < radiusAttr ? 1 : 0, 0);
            } finally {
                a.recycle();
            }
        }
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // blurRadius is stored and returned, but drawing never uses it. The library blurs the
        // content behind the view by that radius before it lays on the overlay.
        canvas.drawColor(overlayColor);
    }
}
