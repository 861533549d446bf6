/*
 * Loads a paged list for data binding. Subclasses return the request for the current page from
 * getSingle, and loadData updates the page counter, the loading flags and the two lists around
 * that request. The refresh and load-more listeners both start a load by subscribing to loadData.
 */
package com.pelmebex.moshen.base;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseListViewModel<D> {
    public int page = 1;
    public int pageSize = 20;
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * True when the latest request is a load-more, false for a refresh.
     */
    public ObservableBoolean isLode = new ObservableBoolean(false);
    public ObservableArrayList<D> data = new ObservableArrayList<>();
    /**
     * Holds only the most recent page, while data accumulates all loaded pages.
     */
    public ObservableArrayList<D> loadData = new ObservableArrayList<>();
    public ObservableField<Throwable> throwable = new ObservableField<>();
    //刷新
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> loadData(false).subscribe();
    //加载更多
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> loadData(true).subscribe();

    /**
     * Load-more advances page before the request and refresh resets it to 1. A failed load-more
     * rolls the page back, so the next attempt requests the same page again.
     */
    public Single<List<D>> loadData(boolean isLoad) {
        isLode.set(isLoad);
        if (isLoad) {
            page++;
        } else {
            page = 1;
            // Only a refresh raises the loading flag; doAfterTerminate clears it after either
            // success or failure.
            loading.set(true);
        }
        // getSingle is called after page changes, so the subclass builds the request for the new
        // page, and the compose turns ServiceResult<List<D>> into the bare list. Example: at page
        // 3 a load-more requests page 4; if that fails, page returns to 3.
        return getSingle().compose(RxHelper.handleBeanData())
                .doAfterTerminate(() -> loading.set(false))
                .doOnSuccess((response) -> {
                    throwable.set(null);
                    loadData.clear();
                    loadData.addAll(response);
                    // A refresh clears data first, so afterwards data holds just the first page.
                    if (!isLoad) {
                        data.clear();
                    }
                    data.addAll(response);
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The error's message is shown as a toast and the error is kept in
                        // throwable for bound views; a later success sets throwable back to null.
                        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), e.getMessage());
                        loading.set(false);
                        if (isLoad) {
                            page--;
                        }
                        throwable.set(e);
                    }
                });

    }

    /**
     * Subclasses build the request from the current page.
     */
    public abstract Single<ServiceResult<List<D>>> getSingle();
}
