/*
 * Drives a paged BaseQuickAdapter list from load results: handleResult routes each ListResult by
 * success and by whether it is a refresh, so refreshes replace the data through setData, later
 * pages go through appendData, and failures go to handleError. The success paths tell the adapter
 * whether another page may follow by comparing the page length with pageSize. On a refresh the
 * SwipeRefreshLayout is stopped when one is set, and a status view, where present, shows content,
 * no data or a network error. Instances come only from Builder, and construction binds the adapter
 * to the RecyclerView.
 */
package com.pelmebex.moshen.image;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.response.ListResult;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.moshen.base.IDataStatus;
import com.pelmebex.moshen.pager.EmptyViewHelper;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.List;

/**
 * 列表处理辅助类
 *
 */

public class RecyclerListHelper<T> {

    /**
     * A page at least this long means more may follow; Builder defaults it to Integer.MAX_VALUE,
     * so unless it is set every page counts as the last.
     */
    private int pageSize;

    private RecyclerView recyclerView;
    private BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;

    private IDataStatus dataStatus;
    private SwipeRefreshLayout swipeRefresh;
    private View emptyView;

    /**
     * Adds a later page; a null page adds nothing yet still ends loading. Example with pageSize
     * 20: 20 items mark the load complete so another page can be requested, while 7 items end it.
     */
    public void appendData(List<T> data) {
        if (data != null) {
            adapter.addData(data);
        }
        if (data != null && data.size() >= pageSize) {
            // The number of Data is not less than pageSize
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public BaseQuickAdapter<T, ? extends BaseViewHolder> getAdapter() {
        return adapter;
    }

    /**
     * A null result is logged and ignored, leaving refresh and load-more state as they were.
     */
    public void handleResult(ListResult<T> result) {
        if (result == null) {
            LogUtils.d("result == null,skip layout");
            return;
        }
        if (result.isSuccess()) {
            handleData(result.getData(), result.isRefresh());
        } else {
            handleError(result.isRefresh());
        }
    }

    public void handleData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            setData(data);
        } else {
            appendData(data);
        }
    }

    public void handleError(boolean isRefresh) {
        if (isRefresh) {
            // On a failed refresh with no network, a new empty view with a network message is set;
            // otherwise the configured empty view, if any, is shown.
            if (!NetworkUtil.isNetAvailable(recyclerView.getContext())) {
                adapter.setEmptyView(EmptyViewHelper.createEmptyView(recyclerView.getContext(),"网络异常,请检查网络再试"));
            } else if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }

            if (swipeRefresh != null) {
                this.swipeRefresh.setRefreshing(false);
            }
            if (dataStatus == null) { return; }

            // Network is checked again here to choose between the no-data and network-error
            // states.
            if (NetworkUtil.isNetAvailable(recyclerView.getContext())) {
                dataStatus.showNoData();
            } else {
                dataStatus.showNetworkErr();
            }
        } else {
            // A failed later page keeps the items already loaded and only marks load-more as
            // failed.
            adapter.loadMoreFail();
        }
    }


    public void setData(List<T> data) {
        adapter.setNewData(data);
        if (emptyView != null) {
            // The configured empty view is applied only when the adapter has none, so an empty
            // view already on the adapter is kept.
            if (adapter.getEmptyView() == null) {
                adapter.setEmptyView(emptyView);
            }
        }
        adapter.disableLoadMoreIfNotFullPage();
        if (data != null && data.size() >= pageSize) {
            // The number of Data is not less than pageSize
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

        if (swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
        if (dataStatus == null) { return; }

        // A null or empty list shows the no-data state; otherwise the status overlay is hidden.
        if (!CollectionUtils.isEmpty(data)) {
            dataStatus.hideStatus();
        } else {
            dataStatus.showNoData();
        }
    }


    /**
     * Collects parts for RecyclerListHelper; setAdapter and setRecyclerView must be called before
     * build, since the constructor uses both directly and a null for either throws there.
     */
    public static class Builder<T> {
        private IDataStatus dataStatus;
        private View emptyView;
        private RecyclerView.LayoutManager layoutManager;
        private int pageSize = Integer.MAX_VALUE;
        private RecyclerView recyclerView;
        private SwipeRefreshLayout swipeRefresh;
        private BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;

        public RecyclerListHelper<T> build() {
            return new RecyclerListHelper<>(adapter, layoutManager, recyclerView, swipeRefresh, dataStatus, emptyView, pageSize);
        }

        public Builder<T> setAdapter(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder<T> setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder<T> setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
            this.swipeRefresh = swipeRefreshLayout;
            return this;
        }
    }

    private RecyclerListHelper(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, IDataStatus dataStatus, View emptyView, int pageSize) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.pageSize = pageSize;
        this.dataStatus = dataStatus;
        this.swipeRefresh = swipeRefresh;
        this.emptyView = emptyView;

        // The layout manager is set before binding; an IllegalStateException from binding an
        // already bound adapter is logged and ignored, so construction still completes.
        recyclerView.setLayoutManager(layoutManager);
        try {
            this.adapter.bindToRecyclerView(recyclerView);
        }catch (IllegalStateException e){
            LogUtils.e("already bind adapter,skip bind!");
        }
    }
}
