/*
 * Holds the item list behind StaticPagerAdapter, with the page count following the list size.
 * setData swaps the list and notifies the pager, which rebuilds every page. Subclasses supply
 * getView, and createItemView simply forwards to it.
 */
package com.pelmebex.moshen.ui.widget.rollviewpager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner adapter over a list: one page per item, built by getView. Adapters that keep their own
 * data override getCount.
 */
public abstract class RollPagerAdapter<T> extends StaticPagerAdapter {
    protected Context context;
    /**
     * Starts empty, so getCount returns 0 with the no-arg constructor instead of touching null.
     */
    protected List<T> dataList = new ArrayList<>();

    public RollPagerAdapter() {
    }

    public RollPagerAdapter(List<T> dataList, Context context) {
        this.context = context;
        if (dataList != null) {
            // The caller's list is stored, not copied, so the pager sees the caller's later edits
            // to it only after notifyDataSetChanged.
            this.dataList = dataList;
        }
    }

    /** Shows these items instead. */
    public void setData(List<T> dataList) {
        // Null becomes a new empty list, so getCount never dereferences null.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        notifyDataSetChanged();
    }

    /** The page view for position, as the pager gets it. */
    public View createItemView(ViewGroup parent, int position) {
        return getView(parent, position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }
}
