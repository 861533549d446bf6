/*
 * Base for heart animations that holds a configuration for subclasses and a private Random.
 * HeartConfig reads pixel offsets, sizes, a bezier factor and a duration from styled attributes,
 * falling back to resource defaults for any attribute that is not set. The animator keeps the
 * given config unchanged for subclasses to read.
 */
package com.pelmebex.xchat_android_library.heart;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.pelmebex.xchat_android_library.R;

import java.util.Random;

public abstract class HeartAnimator {
    /**
     * Its fields are public and mutable, so a caller can also fill or adjust a config by hand
     * instead of reading it from attributes.
     */
    public static class HeartConfig {

        public int initX;

        public int initY;

        public int xRand;

        public int animLength;

        public int animLengthRand;

        public int bezierFactor;

        public int xPointFactor;

        public int heartWidth;

        public int heartHeight;

        public int animDuration;

        /**
         * 读取属性
         */
        public static HeartConfig fromTypedArray(TypedArray a) {
            HeartConfig res = new HeartConfig();
            // These resources supply the fallback value used whenever an attribute is absent from
            // the TypedArray.
            Resources r = a.getResources();
            // getDimension returns a float pixel value, and the int cast drops the fraction, so
            // 12.7 becomes 12; the same applies to every dimension below.
            res.initX =
                (int)a.getDimension(R.styleable.HeartLayout_initX,
                    r.getDimensionPixelOffset(R.dimen.heart_anim_init_x));
            res.initY =
                (int)a.getDimension(R.styleable.HeartLayout_initY,
                    r.getDimensionPixelOffset(R.dimen.heart_anim_init_y));
            res.xRand =
                (int)a.getDimension(R.styleable.HeartLayout_xRand,
                    r.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            res.animLength =
                (int)a.getDimension(R.styleable.HeartLayout_animLength,
                    r.getDimensionPixelOffset(R.dimen.heart_anim_length));
            res.animLengthRand =
                (int)a.getDimension(R.styleable.HeartLayout_animLengthRand,
                    r.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            // Read as a plain integer rather than a dimension, so no pixel conversion or
            // truncation applies.
            res.bezierFactor =
                a.getInteger(R.styleable.HeartLayout_bezierFactor,
                    r.getInteger(R.integer.heart_anim_bezier_factor));
            res.xPointFactor =
                (int)a
                    .getDimension(R.styleable.HeartLayout_xPointFactor,
                        r.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));
            res.heartWidth =
                (int)a.getDimension(R.styleable.HeartLayout_heart_width,
                    r.getDimensionPixelOffset(R.dimen.heart_size_width));
            res.heartHeight =
                (int)a.getDimension(R.styleable.HeartLayout_heart_height,
                    r.getDimensionPixelOffset(R.dimen.heart_size_height));
            // Also a plain integer, with its default taken from the anim_duration resource.
            res.animDuration =
                a.getInteger(R.styleable.HeartLayout_anim_duration, r.getInteger(R.integer.anim_duration));
            return res;
        }
    }

    protected final HeartAnimator.HeartConfig config;

    /**
     * Private, so subclasses cannot reach it directly; each animator creates its own.
     */
    private final Random random;

    public HeartAnimator(HeartAnimator.HeartConfig config) {
        this.config = config;
        this.random = new Random();
    }

}
