/*
 * Binding adapter that pushes list data and the paging state into a RecyclerView whose adapter is
 * a BaseAdapter.
 */
package com.pelmebex.moshen.bindadapter;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 说明: RecyclerView数据绑定
 */
public class RvAdapter {

    /**
     * 绑定rv数据
     *
     * @param rvPlatDateBind rv
     * @param date           数据
     * @param newData        最新数据，用来分页显示用
     * @param isLode         是否不是下拉刷新
     * @param error          加载数据的错误信息，用来显示上啦加载错误信息
     * @param pageSize       分页条数
     */
    @BindingAdapter(value = {"date", "newData", "isLode", "error", "pageSize"}, requireAll = false)
    public static <T, R> void bindRvData(RecyclerView rvPlatDateBind, @Nullable List<T> date, @Nullable List<R> newData, boolean isLode, @Nullable Throwable error, int pageSize) {
        // The RecyclerView must already have a BaseAdapter set, or this cast fails.
        BaseAdapter baseAdapter = (BaseAdapter) rvPlatDateBind.getAdapter();
        baseAdapter.setNewData(date);
        if (error != null) {
            baseAdapter.loadMoreFail();
            return;
        }
        // A full page may have more after it: with pageSize 20, 20 new items leave load-more open,
        // while 12 items or null newData end paging. On a refresh (isLode false) completion is not
        // signalled.
        if (newData != null && newData.size() >= pageSize) {
            if (isLode)
                baseAdapter.loadMoreComplete();
        } else {
            baseAdapter.loadMoreEnd(true);
        }
    }

}
