/*
 * Builds a 400 ms animator that pulses a TextView, scaling both axes from 1.2 to 0.8 and back to 1
 * while fading from opaque to transparent and back; the caller must start it.
 */
package com.pelmebex.moshen.ui.gift.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.TextView;

/**
 * 礼物相关 TextView的动画
 *
 */
public class GiftTextAnimator {


    /**
     * 放大缩小，同时透明度由1变为0再恢复为1
     */
    public static ObjectAnimator createScaleAlphaAnimator(TextView view) {
        ObjectAnimator scaleAlphaAni = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f, 1f));
        scaleAlphaAni.setDuration(400);
        return scaleAlphaAni;
    }
}
