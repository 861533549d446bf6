/*
 * Lets one adapter show several row layouts. Subclasses register a layout per item type with
 * addItemType, and each item reports its type through getItemType. Creating a view holder then
 * inflates the layout registered for that type.
 */
package com.pelmebex.moshen.base.list;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class MultiCommonAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends CommonAdapter<T, K> {
    private SparseIntArray layouts;

    public MultiCommonAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return ((MultiItemEntity) getItem(position)).getItemType();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // addItemType must run before holders are created, since layouts stays null until the
        // first registration.
        int resId = layouts.get(viewType);
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }
}
