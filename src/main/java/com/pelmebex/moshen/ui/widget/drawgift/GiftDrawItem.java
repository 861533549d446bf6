/*
 * Holds one gift placed on, or played back over, the drawing surface: its bitmap, its pixel
 * position, a count, a type and a transform matrix.
 */
package com.pelmebex.moshen.ui.widget.drawgift;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class GiftDrawItem {

    private Bitmap bitmap;
    private float x;
    private float y;
    private int count;
    private int type;
    private Matrix matrix;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCount() {
        return count;
    }

    /**
     * Creates the Matrix on first request and returns that same instance afterwards, so changes a
     * caller makes to it stay on the item.
     */
    public Matrix getMatrix() {
        if (matrix == null) {
            matrix = new Matrix();
        }
        return matrix;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setType(int type) {
        this.type = type;
    }
}
