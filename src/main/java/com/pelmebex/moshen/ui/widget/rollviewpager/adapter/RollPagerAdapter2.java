/*
 * Turns RollPagerAdapter's forwarding around. Subclasses must implement createItemView, and
 * getView forwards to it, so the pager's instantiateItem reaches the subclass's page builder.
 */
package com.pelmebex.moshen.ui.widget.rollviewpager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A RollPagerAdapter whose subclasses build their pages in createItemView. */
public abstract class RollPagerAdapter2<T> extends RollPagerAdapter<T> {

    public RollPagerAdapter2(List<T> dataList, Context context) {
        super(dataList, context);
    }

    @Override
    public abstract View createItemView(ViewGroup parent, int position);

    @Override
    public View getView(ViewGroup container, int position) {
        // A subclass's createItemView must not call getView, or the two calls would recurse
        // without end.
        return createItemView(container, position);
    }
}
