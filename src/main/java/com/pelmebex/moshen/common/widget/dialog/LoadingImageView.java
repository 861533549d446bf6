/*
 * Spins an image view continuously while it is attached to a window: one full turn per 1000 ms, at
 * a linear rate, repeating without end, and cancelled on detach.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class LoadingImageView extends AppCompatImageView {
    private ObjectAnimator spinAnimator;

    private void stopSpinning() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    public void startSpinning() {
        // Cancelling any running animator first keeps a single animator on the view, so repeated
        // calls restart the turn from 0 instead of stacking animators.
        stopSpinning();
        spinAnimator = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinning();
    }

    protected LoadingImageView() {
        super(null);
    }

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
