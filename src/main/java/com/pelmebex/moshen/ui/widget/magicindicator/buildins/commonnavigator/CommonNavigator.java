/*
 * Lays out pager titles with an indicator behind them and keeps both in step with a ViewPager.
 * build() makes the view tree again from the adapter whenever the adapter is set or reports a
 * change. onLayout then measures each title into positions, gives them to the indicator and, while
 * the pager is idle, snaps the indicator and the scroll to currentIndex. The pager callbacks
 * arrive through MagicIndicator: onPageScrolled blends the two neighbouring titles and drags the
 * scroll, onPageSelected marks the titles and tells the listener, and onPageScrollStateChanged
 * records whether a scroll is under way.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles with an indicator under them, built from a CommonNavigatorAdapter and driven by
 * the pager's scroll. In adjust mode the titles share the width (unless they wrap their content)
 * and nothing scrolls; otherwise the row scrolls to keep the selected title at the scroll pivot.
 */
public class CommonNavigator extends FrameLayout {
    /**
     * Bounds of each title, filled again on every layout. The indicator gets this same list and
     * scrolling reads it, so it is empty before the first layout.
     */
    private final List<PositionData> positions = new ArrayList<>();
    /**
     * Any adapter change rebuilds the whole row, so title views are made anew rather than updated.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };
    /**
     * Null in adjust mode and before the first build; the scroll calls check for it.
     */
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private OnNavigatorSelectedListener mNavigatorSelectedListener;
    /**
     * adjustMode, titleWrapContent, titleMargin and titleGravity are read only in build, so
     * changing them after setAdapter has no effect until the adapter reports a change.
     */
    private boolean adjustMode;
    private boolean titleWrapContent;
    /**
     * When true, the row follows the drag in onPageScrolled; when false, it smooth-scrolls only
     * once a page is selected.
     */
    private boolean followTouch = true;
    private boolean enablePivotScroll;
    /**
     * Fraction of the navigator's width at which the selected title's centre is placed; used only
     * while enablePivotScroll is on.
     */
    private float scrollPivotX = 0.5f;
    private int titleMargin;
    private int titleGravity = Gravity.NO_GRAVITY;
    /**
     * Kept across rebuilds and clamped to the new title count.
     */
    private int currentIndex;
    /**
     * Last pager scroll state; layout snaps to currentIndex only while this is idle, so a relayout
     * during a drag does not make the indicator jump.
     */
    private int scrollState;

    public CommonNavigator(Context context) {
        super(context);
        // The title container is made once and reused by every build, so getTitleContainer always
        // returns the same object.
        titleContainer = new LinearLayout(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter does nothing, not even a rebuild.
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            // The old adapter is unregistered so that its later changes no longer rebuild this
            // navigator.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setTitleWrapContent(boolean titleWrapContent) {
        this.titleWrapContent = titleWrapContent;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public int getTitleMargin() {
        return titleMargin;
    }

    /** Space on each side of every title. */
    public void setTitleMargin(int titleMargin) {
        this.titleMargin = titleMargin;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public void setmNavigatorSelectedListener(OnNavigatorSelectedListener listener) {
        this.mNavigatorSelectedListener = listener;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Builds the titles and the indicator again from the adapter. */
    private void build() {
        removeAllViews();
        Context context = getContext();
        titleContainer.removeAllViews();
        // A view can have only one parent, so the reused container is taken out of the previous
        // build's content before it is added again.
        if (titleContainer.getParent() != null) {
            ((ViewGroup) titleContainer.getParent()).removeView(titleContainer);
        }
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(titleGravity);
        indicatorContainer = new FrameLayout(context);
        FrameLayout content = new FrameLayout(context);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In adjust mode the container fills the width so that weighted titles can share it;
        // otherwise it wraps the titles and may be wider than the navigator.
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            // Stretches the content to at least the visible width when the titles are narrower
            // than it.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Cleared first so that a null adapter leaves no old indicator getting callbacks.
        indicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Keeps the index inside the new titles; with no titles, min gives -1 and max raises it to
        // 0.
        currentIndex = Math.max(0, Math.min(currentIndex, count - 1));
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(context, i);
            // Titles that are not Views are skipped and never added.
            if (!(titleView instanceof View)) {
                continue;
            }
            // Titles are weighted only in adjust mode without wrap content: weights 1, 1 and 2
            // give them a quarter, a quarter and half of the width left after margins.
            LinearLayout.LayoutParams params = adjustMode && !titleWrapContent
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, adapter.getTitleWeight(context, i))
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = titleMargin;
            params.rightMargin = titleMargin;
            titleContainer.addView((View) titleView, params);
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            View indicatorView = (View) indicator;
            // An indicator without layout params fills the indicator layer behind the titles.
            if (indicatorView.getLayoutParams() == null) {
                indicatorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            indicatorContainer.addView(indicatorView);
        }
        // Marks the kept index selected and the rest deselected before the first layout.
        selectTitles(currentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions need the children's final bounds, so they are read after the layout pass.
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        measurePositions();
        if (indicator != null) {
            indicator.setPositionData(positions);
            // Only while idle does the indicator jump to currentIndex at offset 0; during a scroll
            // the pager's own callbacks keep it moving.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                indicator.onPageSelected(currentIndex);
                indicator.onPageScrolled(currentIndex, 0f, 0);
            }
        }
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollTo(currentIndex);
        }
    }

    /** Reads each title's bounds; a text title's content is its text, centred in the title. */
    private void measurePositions() {
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = child.getLeft();
            data.top = child.getTop();
            data.right = child.getRight();
            data.bottom = child.getBottom();
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                // The text width is measured with the paint, so the content box is the text's
                // width centred in the title: a title at left 100, 120 wide, with 60-pixel text
                // gets contentLeft 130 and contentRight 190.
                int textWidth = (int) text.getPaint().measureText(text.getText().toString());
                int textHeight = text.getLineHeight();
                int centerX = data.left + data.width() / 2;
                int centerY = data.top + data.height() / 2;
                data.contentLeft = centerX - textWidth / 2;
                data.contentRight = data.contentLeft + textWidth;
                data.contentTop = centerY - textHeight / 2;
                data.contentBottom = data.contentTop + textHeight;
            } else {
                // Other views use their whole bounds as content.
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positions.add(data);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titleContainer.getChildCount();
        // Titles blend only while there is a real offset and a next title: the title at position
        // leaves and the one after it enters by the same fraction, always reported as left to
        // right.
        if (position >= 0 && position < count && position + 1 < count && positionOffset > 0) {
            IPagerTitleView leaving = (IPagerTitleView) titleContainer.getChildAt(position);
            IPagerTitleView entering = (IPagerTitleView) titleContainer.getChildAt(position + 1);
            leaving.onLeave(position, count, positionOffset, true);
            entering.onEnter(position + 1, count, positionOffset, true);
        }
        // The scroll moves between the targets of this page and the next: targets 0 and 200 at
        // offset 0.25 scroll to 50.
        if (followTouch && scrollView != null && !positions.isEmpty() && position >= 0 && position < positions.size()) {
            int target = scrollXFor(position);
            int next = position + 1 < positions.size() ? scrollXFor(position + 1) : target;
            scrollView.scrollTo((int) (target + (next - target) * positionOffset), 0);
        }
    }

    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        // currentIndex is updated first so that a later layout snaps to the new page.
        currentIndex = position;
        selectTitles(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // With followTouch the drag has already moved the row, so only the non-following mode
        // scrolls here.
        if (!followTouch) {
            scrollTo(position);
        }
        if (mNavigatorSelectedListener != null) {
            // The listener hears of the selection after the titles and the indicator are updated.
            mNavigatorSelectedListener.onNavigatorSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        // Stored for onLayout before it is passed to the indicator.
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    private void selectTitles(int selected) {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds because build only adds IPagerTitleView instances.
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == selected) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    private void scrollTo(int position) {
        // Ignored in adjust mode, and while positions has no entry for that index.
        if (scrollView != null && position >= 0 && position < positions.size()) {
            scrollView.smoothScrollTo(scrollXFor(position), 0);
        }
    }

    /** Puts the title's centre at the pivot when pivot scrolling is on, else at the middle. */
    private int scrollXFor(int position) {
        float pivot = enablePivotScroll ? scrollPivotX : 0.5f;
        // Negative targets are clamped to 0: a title centred at 600 in a 400-pixel navigator with
        // pivot 0.5 scrolls to 400, and one centred at 100 scrolls to 0.
        return Math.max(0, (int) (positions.get(position).horizontalCenter() - getWidth() * pivot));
    }

    public interface OnNavigatorSelectedListener {
        void onNavigatorSelected(int index);
    }
}
