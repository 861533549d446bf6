/*
 * Gives every callback an empty body, so a subclass overrides only what it uses. It is abstract
 * without declaring any abstract method, which only stops direct instantiation.
 */
package com.pelmebex.moshen.ui.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener whose callbacks do nothing until overridden; most screens only want onPageSelected.
 */
public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
