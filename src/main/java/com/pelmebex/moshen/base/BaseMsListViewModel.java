/*
 * Runs a paged list for a data-binding view. loadData either refreshes from page 1 or fetches the
 * next page through the subclass's getSingle request. It then publishes results, loading state and
 * errors through observable fields that the binding can watch. data accumulates every page, while
 * loadData holds only the latest page.
 */
package com.pelmebex.moshen.base;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseMsListViewModel<V extends ViewDataBinding, D> {

    public V mBinding;
    public int page = 1;
    public int pageSize = 20;
    //是否正在加载数据
    public ObservableBoolean loading = new ObservableBoolean(false);
    //是否是上提加载
    public ObservableBoolean isLode = new ObservableBoolean(false);
    //总数据
    public ObservableArrayList<D> data = new ObservableArrayList<>();
    //加载的数据
    public ObservableArrayList<D> loadData = new ObservableArrayList<>();
    //加载异常的throwable
    public ObservableField<Throwable> throwable = new ObservableField<>();


    public BaseMsListViewModel(V v) {
        this.mBinding = v;
    }


    /**
     * Inside the lambdas below, isLode means this boolean parameter, not the field of the same
     * name. The field is set only so observers can see the mode.
     */
    public Single<List<D>> loadData(boolean isLode) {
        this.isLode.set(isLode);
        if (isLode) {
            // Page is advanced before the request and rolled back on error, so a failed
            // load-more retries that page next time.
            this.page++;
        } else {
            page = 1;
            // Only a refresh raises loading; a load-more is signalled through isLode instead.
            this.loading.set(true);
        }
        // getSingle is called after page has been updated, so an implementation can read page and
        // pageSize to build the request for the right page.
        return getSingle()
                .compose(RxHelper.<List<D>>handleBeanData())
                .compose(RxHelper.<List<D>>handleSchedulers())
                .doAfterTerminate(() -> {
                    loading.set(false);
                })
                .doOnSuccess(ds -> {
                    throwable.set(null);
                    // Example: page 1 returns 20 items, then a load-more returns 20 more. loadData
                    // then holds those last 20, and data holds all 40.
                    loadData.clear();
                    loadData.addAll(ds);
                    if (!isLode) {
                        data.clear();
                    }
                    data.addAll(ds);
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading.set(false);
                        if (isLode) {
                            page--;
                        }
                        // The lambda parameter shadows the field, so the field is reached through
                        // the qualified this.
                        BaseMsListViewModel.this.throwable.set(throwable);
                    }
                });
    }


    /**
     * Subscribes with no callbacks, so outcomes reach the view only through the observable fields.
     * The request is bound to the given lifecycle.
     */
    public <E> void loadData(LifecycleProvider<E> canel, boolean p) {
        loadData(p)
                .compose(canel.<List<D>>bindToLifecycle())
                .subscribe();
    }

    public abstract Single<ServiceResult<List<D>>> getSingle();
}
