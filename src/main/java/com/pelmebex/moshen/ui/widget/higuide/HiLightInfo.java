package com.pelmebex.moshen.ui.widget.higuide;

import android.graphics.RectF;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Cutout geometry for one guide highlight, in overlay coordinates.
 */
@Getter
@ToString
@EqualsAndHashCode
public class HiLightInfo {

    /**
     * 中心点x
     */
    private int centerX;
    /**
     * 中心点y
     */
    private int centerY;
    /**
     * 位置矩形
     */
    @Setter
    private RectF rectF;
    /**
     * 圆角半径，左上，右上，右下，左下
     */
    @Setter
    private float[] radis;
    /**形状**/
    @Setter
    private int ShapeType;

    /**
     * A null rect becomes a zero-size rect, so drawing never gets null.
     */
    public RectF getRectF() {
        if (rectF == null) {
            rectF = new RectF(0, 0, 0, 0);
        }
        return rectF;
    }

    /**
     * Defaults to eight zero values. addRoundRect needs at least 8 values (an x and y radius for each
     * corner), so unset radii on shape type 1 draw square corners.
     */
    public float[] getRadis() {
        if (radis == null) {
            radis = new float[8];
        }
        return radis;
    }

}
