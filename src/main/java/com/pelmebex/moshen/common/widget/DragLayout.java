/*
 * Moves itself by translation rather than by layout, so its layout position never changes and the
 * parent never has to lay it out again. onInterceptTouchEvent watches gestures aimed at children
 * and takes them over once the finger passes the slop. onTouchEvent moves the view while dragging
 * and otherwise lets FrameLayout treat the touch as a click. Every move is measured from the
 * finger and view positions that startDrag records at the down event.
 */
package com.pelmebex.moshen.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container that the finger can drag around its parent; a touch that does not move past the
 * touch slop stays a click for the children or the layout's own click listener.
 */
public class DragLayout extends FrameLayout {
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true once dragging starts sends the children a cancel and routes the
                // rest of the gesture to onTouchEvent.
                if (pastSlop(ev)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                // Passed on to FrameLayout so a press can start and end as a click; returning true
                // keeps the rest of the gesture coming here even if no child took the down.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && pastSlop(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Turning the up into a cancel keeps FrameLayout from firing a click at the
                    // end of a drag.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        dragging = false;
    }

    private boolean pastSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    /** Follows the finger, kept inside the parent's bounds. */
    private void moveTo(MotionEvent ev) {
        float tx = startTranslationX + ev.getRawX() - downRawX;
        float ty = startTranslationY + ev.getRawY() - downRawY;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Clamped against the layout edges, which translation does not change: with left 100
            // and right 300 in a parent 1080 wide, tx stays between -100 and 780, so the view's
            // edges never leave the parent.
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
