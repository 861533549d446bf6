/*
 * Stacks two BottleLayout views to show a list of VoiceMatchInfo entries one at a time. Child 1 is
 * drawn on top as the current, draggable bottle, and child 0 sits beneath it holding the next
 * entry. setBottles must run first: it creates both children if there are none, resets the index
 * and rebinds them. When the top bottle finishes flying off screen, NextPageCallback moves it
 * underneath, advances currentIndex, rebinds it and reports to the VoiceMatchListener.
 * ScaleLayoutListener, attached to the top bottle's view tree observer, grows the lower bottle as
 * the top one is dragged away.
 */
package com.pelmebex.moshen.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.audio.bean.VoiceMatchInfo;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音瓶容器，包装上下两层、包括拖拽动画特效
 */
public class BottleContainer extends FrameLayout {

    public BottleContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Drag distance range in pixels that ScaleLayoutListener maps onto a scale from 0 to 1 for
        // the lower bottle.
        minDistance = DensityUtil.dip2px(context, 20.0);
        maxDistance = DensityUtil.dip2px(context, 270.0);
    }

    private int maxDistance;
    private int minDistance;

    /**
     * 根据上层瓶子的拖动距离缩放下层瓶子
     */
    public class ScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            if (getChildCount() != 2) return;

            // Both bottles are built with the same start position, so the lower bottle's initial
            // margins serve as the top bottle's origin.
            BottleLayout preView = (BottleLayout) getChildAt(0);
            BottleLayout curView = (BottleLayout) getChildAt(1);
            FrameLayout.LayoutParams layoutParams = (LayoutParams) curView.getLayoutParams();
            int left = layoutParams.leftMargin;
            int top = layoutParams.topMargin;
            int x, y;
            x = left - preView.getInitLeft();
            y = top - preView.getInitTop();
            // The straight-line distance is clamped to the range from minDistance to maxDistance
            // and then mapped linearly onto a 0 to 1 scale. For example, with minDistance 40 px
            // and maxDistance 540 px, a drag of 290 px gives (290 - 40) / 500 = 0.5, so the lower
            // bottle shows at half size. Any drag of 40 px or less keeps it at scale 0.
            int distance = (int) Math.sqrt(x * x + y * y);
            if (distance < minDistance) {
                distance = minDistance;
            }
            if (distance > maxDistance) {
                distance = maxDistance;
            }
            float progress = (float) (distance - minDistance) / (maxDistance - minDistance) * 1.0f + 0.0f;
            float scale = progress;
            preView.setScaleX(scale);
            preView.setScaleY(scale);
        }
    }

    private List<VoiceMatchInfo> matchList = new ArrayList<>();
    private int currentIndex = 0;
    private Context context;

    /**
     * Order matters: both children get their data before playCurrentBottle reads the top bottle's
     * entry. updateListeners then calls setCanDrag, which puts both bottles back at the start
     * position with scale 1 on top and 0 underneath.
     */
    private void refresh() {
        bindCurrentBottle();
        bindNextBottle();
        playCurrentBottle();
        updateListeners();
        updateVisibility();
    }

    /**
     * Binds entry currentIndex to the top child and restarts its SVGA animation. Nothing happens
     * once the index is past the end of the list.
     */
    private void bindCurrentBottle() {
        if (currentIndex >= matchList.size()) return;
        if (getChildCount() < 2) return;
        BottleLayout child = (BottleLayout) getChildAt(1);
        child.setData(matchList.get(currentIndex));
        child.stopSvga();
        child.startSvga();
    }

    /**
     * Binds the following entry to the lower child. When the current entry is the last one, the
     * lower child keeps its old data and updateVisibility hides it.
     */
    private void bindNextBottle() {
        if (currentIndex + 1 >= matchList.size()) return;
        if (getChildCount() < 1) return;
        BottleLayout child = (BottleLayout) getChildAt(0);
        child.setData(matchList.get(currentIndex + 1));
        child.stopSvga();
        child.startSvga();
    }

    /**
     * Gives child 1 the page callback, dragging and a fresh ScaleLayoutListener, and strips them
     * from child 0. The listener is kept in the view tag so that a later call or release() can
     * unregister it. Removing the old listener first keeps listeners from piling up each time the
     * bottles swap.
     */
    private void updateListeners() {
        if (getChildCount() >= 2) {
            BottleLayout child = (BottleLayout) getChildAt(1);
            child.setOnNextPageListener(new NextPageCallback());
            child.setCanDrag(true);
            if (child.getTag() != null) {
                ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) child.getTag();
                child.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                child.setTag(null);
            }
            ScaleLayoutListener listener = new ScaleLayoutListener();
            child.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            child.setTag(listener);
        }
        if (getChildCount() >= 1) {
            BottleLayout child = (BottleLayout) getChildAt(0);
            child.setOnNextPageListener(null);
            child.setCanDrag(false);
            if (child.getTag() != null) {
                ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) child.getTag();
                child.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                child.setTag(null);
            }
        }
    }

    /**
     * Hides the lower bottle when the current entry is the last one, since there is no next entry
     * to show. With an empty list, size - 1 is -1, so the else branch shows every child.
     */
    private void updateVisibility() {
        if (currentIndex == matchList.size() - 1 && getChildCount() >= 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
    }

    public void likeCurrentBottle() {
        if (getChildCount() >= 2) {
            ((BottleLayout) getChildAt(1)).postLikeIncrement();
        }
    }

    public void playCurrentBottle() {
        if (getChildCount() >= 2) {
            ((BottleLayout) getChildAt(1)).startPlaying();
        }
    }

    public void handleSwipeBack(boolean success) {
        if (getChildCount() >= 2) {
            BottleLayout child = (BottleLayout) getChildAt(1);
            if (!child.canSwipe()) return;
            child.handleRelease(success);
        }
    }

    public void swipeAway(boolean forward) {
        if (getChildCount() >= 2) {
            BottleLayout child = (BottleLayout) getChildAt(1);
            if (!child.canSwipe()) return;
            child.animateOffScreen(forward);
        }
    }

    /**
     * The order of adding sets the roles: the first view lands at index 0 underneath with dragging
     * off, and the second at index 1 on top with dragging on and the primary SVGA drawables.
     */
    public void addBottles() {
        BottleLayout upper = new BottleLayout(context, false);
        addView(upper);

        BottleLayout lower = new BottleLayout(context, true);
        addView(lower);

        lower.setSvga(true);
        upper.setSvga(false);
    }

    public class NextPageCallback implements BottleLayout.OnNextPageListener {

        @Override
        public void onPageSwiped(boolean success) {
            // The entry is captured before currentIndex moves, so the listener is told about the
            // bottle just swiped away.
            VoiceMatchInfo matchInfo = null;
            if (currentIndex < matchList.size()) {
                matchInfo = matchList.get(currentIndex);
            }

            if (getChildCount() == 2) {
                BottleLayout curView = (BottleLayout) getChildAt(1);
                curView.resetPlayView();
                // Re-adding the swiped view at index 0 puts it under the other bottle, which
                // becomes child 1 and the new current bottle. The re-added view is then filled
                // with the entry after the new current one.
                removeView(curView);
                currentIndex += 1;
                if (curView.getParent() == null) {
                    addView(curView, 0);
                    bindNextBottle();
                }

                updateVisibility();
                updateListeners();
                // Playback starts only while an entry remains. Past the end, isLastBottle is
                // reported as true.
                if (currentIndex < matchList.size()) {
                    playCurrentBottle();
                }

                if (matchInfo != null && opListener != null) {
                    boolean isLastBottle = currentIndex < matchList.size() ? false : true;
                    opListener.onVoiceMatched(matchInfo, success, isLastBottle);
                }
            }
        }

        @Override
        public void onPageBack(boolean moreThanLimit) {
            if (opListener != null) {
                opListener.showMatchLoading(moreThanLimit);
            }
        }
    }

    private VoiceMatchListener opListener;

    /**
     * A list that CollectionUtils reports as empty leaves the previous entries in place, but the
     * index still returns to 0 and both bottles are rebound.
     */
    public void setBottles(List<VoiceMatchInfo> infos) {
        if (!CollectionUtils.isEmpty(infos)) {
            matchList.clear();
            matchList.addAll(infos);
        }
        if (getChildCount() == 0) {
            removeAllViews();
            addBottles();
        }
        currentIndex = 0;
        refresh();
    }

    /**
     * Unregisters the layout listeners and page callbacks on both bottles, stops their animations
     * and drops the outer listener. The bottles themselves stay attached.
     */
    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            BottleLayout child = (BottleLayout) getChildAt(i);
            if (child.getTag() != null) {
                ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) child.getTag();
                child.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                child.setTag(null);
            }
            child.setOnNextPageListener(null);
            child.stopSvga();
        }
        opListener = null;
    }

    public void updatePlayIcon(boolean isStop) {
        if (getChildCount() >= 2) {
            ((BottleLayout) getChildAt(1)).updatePlayIcon(isStop);
        }
    }

    public void setOpListener(VoiceMatchListener opListener) {
        this.opListener = opListener;
    }
}
