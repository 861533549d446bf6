/*
 * A row container that inflates the blacklist item layout and lets its content layout be dragged
 * left, by no more than the width of the remove button beneath it. dispatchTouchEvent tracks every
 * event and marks a swipe once a mostly horizontal leftward drag passes the touch slop. From then
 * on it moves the content by each step's delta and stops the parent from intercepting. On release,
 * settleSwipe picks fully open or closed from the fling velocity, or for slow releases from how
 * far the content was pulled.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.pelmebex.moshen.R;

public class SwipeRecyclerViewItem extends FrameLayout {
    private Context mContext;
    private TextView removeTextView;
    private RelativeLayout contentLayout;
    private View contentView;
    private float downX;
    private float lastX;
    private float lastY;
    private float downY;
    /**
     * Set to 600 in init and compared with fling velocities, in pixels per second, in settleSwipe.
     */
    private int maxOffset;
    private int touchSlop;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    public SwipeRecyclerViewItem(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerViewItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerViewItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set once a drag passes the slop and cleared when the finger lifts; moves translate the
     * content only while it is set.
     */
    private boolean isSwiping = false;

    private void settleSwipe(float xVel) {
        final float startX = contentLayout.getTranslationX();
        final float dismiss = removeTextView.getWidth();
        // Half the button width is the open threshold when velocity does not decide: with a 200 px
        // button, a translation of -120 opens and -80 closes.
        final boolean shouldDismiss = Math.abs(-startX) > dismiss / 2.0f;

        // A leftward fling faster than 600 px/s opens and a rightward one faster than 300 px/s
        // closes, whatever the current position.
        if (xVel < 0 && -xVel > maxOffset) {
            contentLayout.animate().translationX(-removeTextView.getWidth()).setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .start();
        } else if (xVel > 0 && xVel > maxOffset / 2) {
            contentLayout.animate().translationX(0).setDuration(70)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .start();
        } else {
            if (shouldDismiss) {
                contentLayout.animate().translationX(-removeTextView.getWidth()).setDuration(70)
                        .setInterpolator(new LinearOutSlowInInterpolator())
                        .start();
            } else {
                contentLayout.animate().translationX(0).setDuration(70)
                        .setInterpolator(new LinearOutSlowInInterpolator())
                        .start();
            }
        }
    }

    private void init(Context context) {
        mContext = context;
        touchSlop = ViewConfiguration.get(context)
                .getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        maxOffset = 600;
        // Inflated without attaching, then added explicitly as this FrameLayout's child.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_friend_black_list_manage, this, false);
        contentLayout = contentView.findViewById(R.id.rl_content);
        removeTextView = contentView.findViewById(R.id.tv_remove);
        addView(contentView);
    }

    /**
     * Keeps the translation between minus the button width and 0: from -150 with dx -80 and a 200
     * px button, dx becomes -50 and the content stops at -200.
     */
    private void moveContent(float dx) {
        float originalX = contentLayout.getTranslationX();
        float translationX = originalX + dx;
        if (translationX < -removeTextView.getWidth()) {
            dx = -removeTextView.getWidth() - originalX;
        } else if (translationX > 0) {
            dx = -originalX;
        }
        contentLayout.setTranslationX(originalX + dx);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The tracker is created on the first event and reused for every later gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (isSwiping) {
                    // Velocity in pixels per second, capped at the system's maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    settleSwipe(velocityTracker.getXVelocity());
                    isSwiping = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                // A swipe can only start leftward: currentTranslationX is the leftward distance
                // from the press point, which must exceed the touch slop while horizontal travel
                // beats vertical.
                if (!isSwiping && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    float currentTranslationX = -(ev.getX() - downX);
                    if (currentTranslationX > touchSlop) {
                        isSwiping = true;
                    }
                }
                if (isSwiping) {
                    // Stops the RecyclerView from taking over the gesture as a scroll once a swipe
                    // has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveContent(dx);
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
        // Children still get every event, so taps on the remove button and content work; returning
        // true keeps this view receiving the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
