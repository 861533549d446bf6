// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/** A multi-kind list that grows at the top as older items are fetched. */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    /** Older items go on top. */
    public void fetchMoreComplete(List<T> older) {
        if (older == null || older.isEmpty()) return;
        data.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    /** Newer items go below. */
    public void appendData(List<T> newer) {
        if (newer == null || newer.isEmpty()) return;
        int start = data.size();
        data.addAll(newer);
        notifyItemRangeInserted(start, newer.size());
    }
}
