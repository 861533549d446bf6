/*
 * Implements PagerAdapter with each page's View as its own key. instantiateItem builds and adds
 * the view, destroyItem removes that same view, and isViewFromObject matches by identity.
 */
package com.pelmebex.moshen.ui.widget.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose pages come from getView; a page is built when the pager first needs it and
 * dropped when the pager lets it go. After notifyDataSetChanged every page is built again.
 */
public abstract class StaticPagerAdapter extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object marks all current pages as stale, which is what
        // forces the full rebuild. Unchanged pages are recreated as well.
        return POSITION_NONE;
    }
}
