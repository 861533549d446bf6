// Stand-in for RollingTextView (com.yy.mobile.rollingtextview): a text view whose characters roll from their old
// values to the new ones through the added char orders, in the set strategy and duration.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

public class RollingTextView extends AppCompatTextView {
    private final List<String> charOrders = new ArrayList<>();
    private CharOrderStrategy charStrategy = Strategy.NormalAnimation();
    private long animationDuration = 750L;
    private ValueAnimator animator;
    private CharSequence targetText = "";

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCharOrder(CharSequence order) {
        charOrders.add(order.toString());
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        charStrategy = strategy;
    }

    public CharOrderStrategy getCharStrategy() {
        return charStrategy;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public CharSequence getTargetText() {
        return targetText;
    }

    /** Shows the text, rolling to it from the text shown now when animate is set. */
    public void setText(CharSequence text, boolean animate) {
        targetText = text == null ? "" : text;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        String from = getText().toString();
        String to = targetText.toString();
        if (!animate || animationDuration <= 0 || from.equals(to)) {
            setText(to);
            return;
        }
        // Right-aligned, so that units roll onto units when the length changes.
        int length = Math.max(from.length(), to.length());
        final String oldText = pad(from, length);
        final String newText = pad(to, length);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(a -> setText(frame(oldText, newText, a.getAnimatedFraction())));
        animator.start();
    }

    private static String pad(String text, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            builder.append(' ');
        }
        return builder.append(text).toString();
    }

    private String frame(String oldText, String newText, float fraction) {
        if (fraction >= 1f) {
            return targetText.toString();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < newText.length(); i++) {
            char from = oldText.charAt(i);
            char to = newText.charAt(i);
            char shown = to;
            for (String order : charOrders) {
                if (order.indexOf(from) >= 0 && order.indexOf(to) >= 0) {
                    shown = charStrategy.charAt(order, from, to, fraction);
                    break;
                }
            }
            if (shown != ' ' || i >= newText.length() - targetText.length()) {
                builder.append(shown);
            }
        }
        return builder.toString();
    }
}
