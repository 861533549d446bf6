/*
 * Holds at most one CommonNavigator as its only child and passes the pager's three page-change
 * callbacks on to it. setNavigator swaps the child, and the forwarders do nothing while no
 * navigator is set.
 */
package com.pelmebex.moshen.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The tab strip's holder in layouts: it shows one navigator and passes the pager's scroll on to it
 * (ViewPagerHelper.bind wires a pager to it).
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the current navigator again returns early, so its views are not removed and
        // added back.
        if (this.navigator == navigator) {
            return;
        }
        // All children are removed, so any view added straight to this layout is lost when the
        // navigator changes.
        removeAllViews();
        this.navigator = navigator;
        // Passing null leaves the indicator empty.
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
