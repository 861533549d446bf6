/*
 * Plays a short pulse on a view by scaling both axes together, and reports whether that pulse is
 * still running.
 */
package com.pelmebex.moshen.audio.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimationHelper {
    private boolean animating;

    public boolean isAnimating() {
        return animating;
    }

    public void playScaleAnimation(View target) {
        animating = true;
        // Each axis goes from 1.0 to 0.9 to 1.2 and back to 1.0 over the 600 ms set on the
        // AnimatorSet, so the view shrinks, overshoots and settles.
        ObjectAnimator scaleHolderX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0F, 0.9F, 1.2F, 1.0F});
        ObjectAnimator scaleHolderY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.0F, 0.9F, 1.2F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.play(scaleHolderX).with(scaleHolderY);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This listener is the only place that clears animating.
                animating = false;
            }
        });
    }
}
