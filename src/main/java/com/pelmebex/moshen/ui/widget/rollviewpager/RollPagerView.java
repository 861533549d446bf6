/*
 * Wraps an inner ViewPager that an auto-advance loop drives. One Handler runnable turns the page
 * and then reschedules itself. schedule() is the only method that cancels and re-posts it. It runs
 * when an adapter is set, when data changes, when the delay changes, on attach and on finger
 * release. Touch-down and detach only cancel it. Page changes go either to the HintViewDelegate or
 * to the hint view itself, never to both. initHint sets up the marks again whenever the adapter,
 * its data or the hint view changes.
 */
package com.pelmebex.moshen.ui.widget.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A banner: a ViewPager that turns to the next page every playDelay ms (back to the first after
 * the last) while it has more than one page and no finger is on it, with a hint view of page marks
 * at the bottom. A HintViewDelegate, when set, is told the page changes instead of the marks.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so turnPage always runs on the UI thread, where the ViewPager may
     * be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps around: with 4 pages, index 3 goes to (3 + 1) % 4 = 0, back to
                // the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Always re-posts through schedule. That check reads the delay, the page count and
            // attachment again, so the loop stops by itself once any of them fails.
            schedule();
        }
    };
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change can alter the page count, so the marks are rebuilt and the timer
            // checked again; it stops if fewer than two pages remain.
            initHint();
            schedule();
        }
    };
    private int playDelay;
    private View hintView;
    private HintViewDelegate hintViewDelegate;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintViewDelegate != null) {
                    // The cast cannot fail: setHintView stores only objects that are both a View
                    // and a HintView, and null otherwise.
                    hintViewDelegate.setCurrentPosition(position, (HintView) hintView);
                } else if (hintView instanceof HintView) {
                    ((HintView) hintView).setCurrent(position);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = viewPager.getAdapter();
        // Unregistering from the old adapter keeps its later data changes from rebuilding this
        // banner's hint and timer.
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Also runs for a null adapter, which builds the hint with a count of 0.
        initHint();
        schedule();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    /** Turns pages every playDelay ms; 0 or less stops it. */
    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        schedule();
    }

    /** How long a page turn takes, in ms. */
    public void setAnimationDurtion(final int duration) {
        try {
            // Reflection swaps the pager's private scroller for one that reuses the pager's own
            // interpolator but replaces every requested duration. If a field is missing, the catch
            // leaves the pager unchanged.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(viewPager, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException | ClassCastException e) {
            // The pager keeps its own duration.
        }
    }

    /** Shows these page marks at the bottom centre; a hint that is not a View shows nothing. */
    public void setHintView(HintView hint) {
        // The old hint is removed first, so repeated calls never stack rows of marks.
        if (hintView != null) {
            removeView(hintView);
        }
        // A HintView that is not a View is dropped entirely, so a delegate then receives null as
        // its hint.
        hintView = hint instanceof View ? (View) hint : null;
        if (hintView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            // The margin is 8dp above the bottom edge, for example 16px at density 2.
            params.bottomMargin = RollViewPagerUtil.dip2px(getContext(), 8);
            addView(hintView, params);
            initHint();
        }
    }

    public void setHintViewDelegate(HintViewDelegate hintViewDelegate) {
        // initHint is not called here. A delegate set after the adapter gets initView only on the
        // next adapter, data or hint change.
        this.hintViewDelegate = hintViewDelegate;
    }

    private void initHint() {
        PagerAdapter adapter = viewPager.getAdapter();
        // A null adapter counts as 0 pages.
        int count = adapter == null ? 0 : adapter.getCount();
        HintView hint = hintView instanceof HintView ? (HintView) hintView : null;
        // The delegate takes precedence: when one is set, the hint view is only passed to it and
        // never updated here directly.
        if (hintViewDelegate != null) {
            hintViewDelegate.initView(count, Gravity.CENTER, hint);
            // The current position is set right after init, so the marks show the page already on
            // screen without waiting for a page change.
            hintViewDelegate.setCurrentPosition(viewPager.getCurrentItem(), hint);
        } else if (hint != null) {
            hint.initView(count, Gravity.CENTER);
            hint.setCurrent(viewPager.getCurrentItem());
        }
    }

    private void schedule() {
        // Removing first keeps at most one turn pending, so repeated calls never speed up the
        // rotation.
        handler.removeCallbacks(turnPage);
        PagerAdapter adapter = viewPager.getAdapter();
        // isAttachedToWindow keeps a detached banner from posting turns; onAttachedToWindow calls
        // schedule again later.
        if (playDelay > 0 && adapter != null && adapter.getCount() > 1 && isAttachedToWindow()) {
            handler.postDelayed(turnPage, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down pauses rotation for the whole gesture; the event still goes on to the
            // pager.
            handler.removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release or cancel restarts the full delay from now, not the time that was left.
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the parent's detach, so no turn runs on a detached view.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /** Takes over the page marks: told the page count and each page change. */
    public interface HintViewDelegate {

        /**
         * hintView is null when no View-backed hint is set.
         */
        void setCurrentPosition(int position, HintView hintView);

        void initView(int length, int gravity, HintView hintView);
    }
}
