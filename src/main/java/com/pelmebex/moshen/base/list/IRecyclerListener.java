/*
 * Supplies a paged list's adapter, layout manager, empty-state text and image, and the Single that
 * loads one page, given a page number starting at 1 and a page size.
 */
package com.pelmebex.moshen.base.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;

import java.util.List;

public interface IRecyclerListener<T, K extends BaseViewHolder> {

    CommonAdapter<T, K> createAdapter(Context context);

    RecyclerView.LayoutManager createLayoutManager();

    /**
     * 空列表时提示
     */
    String getEmptyTips();

    /**
     * 空列表时图
     */
    int getEmptyResId();

    Single<List<T>> getSingle(int page, int pageSize);
}
