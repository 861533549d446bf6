// Stand-in for SuperTextView (com.coorchice.library): a TextView drawn over a rounded rectangle with a solid
// fill and a stroke, set from the stv_* attributes or from code.
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float corner;
    private int solid = Color.TRANSPARENT;
    private float strokeWidth;
    private int strokeColor = Color.BLACK;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            readAttrs(context, attrs);
        }
    }

    /** Reads stv_corner, stv_solid, stv_stroke_width and stv_stroke_color, declared in stubs/res. */
    private void readAttrs(Context context, AttributeSet attrs) {
        // Only these four attributes are read, and if any one of them is not declared, none are
        // read and the defaults stay. The library also reads its other stv_* attributes, such as
        // the per-corner flags and the state drawables, which this stub ignores.
        String[] names = {"stv_corner", "stv_solid", "stv_stroke_width", "stv_stroke_color"};
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
            if (ids[i] == 0) {
                return;
            }
        }
        // obtainStyledAttributes wants the ids sorted; remember where each name went.
        int[] sorted = ids.clone();
        java.util.Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            corner = a.getDimension(java.util.Arrays.binarySearch(sorted, ids[0]), 0);
            solid = a.getColor(java.util.Arrays.binarySearch(sorted, ids[1]), Color.TRANSPARENT);
            strokeWidth = a.getDimension(java.util.Arrays.binarySearch(sorted, ids[2]), 0);
            strokeColor = a.getColor(java.util.Arrays.binarySearch(sorted, ids[3]), Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // One radius serves all four corners here, capped at half the shorter side. The library
        // can round each corner on its own.
        float radius = Math.min(corner, Math.min(getWidth(), getHeight()) / 2f);
        if (Color.alpha(solid) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(solid);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }

    public float getCorner() {
        return corner;
    }

    public SuperTextView setCorner(float corner) {
        this.corner = corner;
        invalidate();
        return this;
    }

    public int getSolid() {
        return solid;
    }

    public SuperTextView setSolid(int solid) {
        this.solid = solid;
        invalidate();
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public SuperTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public SuperTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
        return this;
    }
}
