/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout and runs paged loading for it.
 * setRecyclerListener takes the adapter, layout manager and page source from an IRecyclerListener,
 * wraps the adapter with the collected headers, and starts the first load. Swipe refresh, retry
 * clicks, scrolling near the end and a post-layout fill check all lead into loadingData. The page,
 * isLoading and noMoreData fields are shared by these paths: isLoading blocks overlapping
 * requests, and page picks the page fetched.
 */
package com.pelmebex.moshen.base.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.components.RxActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的快速封装
 * <p>
 * > header 头视图 可以多次调用addHeader方法
 * > LoadMoreEnable 是否启动加载更多
 * > LoadMoreEnable false 正常的SwipeRefreshLayout
 * > pageSize 默认 15
 * * bindDestroy 销毁时绑定声明周期
 */
public abstract class BaseRecyclerView<E, T, K extends BaseViewHolder> extends SwipeRefreshLayout {

    //-----------------上拉加载接口定义--------------
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Read by the scroll listener and by loadingData; when false, scrolling never triggers a load
     * and the footer and noMoreData are left untouched.
     */
    private boolean loadMoreEnable;
    private RecyclerView recyclerView;
    private WrapperAdapter wrapper;
    private CommonAdapter<T, K> mInnerAdapter;
    private WrapperAdapter.SpanSizeLookup mSpanSizeLookup;
    private RecyclerView.ItemDecoration mItemDecoration;
    private LoadMoreListener loadMoreListener;
    private IRecyclerListener<T, K> mListener;
    private IStatusView statusView;
    /**
     * Handed to the WrapperAdapter in setRecyclerListener, so headers must be added before that
     * call.
     */
    private List<Header> headerList = new ArrayList<>();
    //---------控制参数----------
    private int page;
    private int pageSize;
    /**
     * Set true at the start of every loadingData call and cleared in its callback; refresh, retry,
     * onRefreshList and the scroll trigger return early while it is true.
     */
    private boolean isLoading;
    /**
     * Set when a page after the first returns no rows; stops scroll-triggered loads until a swipe
     * refresh or retry clears it.
     */
    private boolean noMoreData;
    private Context context;
    /**
     * Kept so onRefreshList can reuse the lifecycle binding given to setRecyclerListener; when
     * null the request is not bound.
     */
    private LifecycleProvider<E> mProvider;

    /**
     * 添加头view
     * 可多个
     */
    public void addHeader(Header header) {
        headerList.add(header);
    }

    /**
     * 添加分割线
     *
     * @param itemDecoration 分割线布局
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Only stored; it is attached inside setRecyclerListener, so it must be set before that
        // call.
        mItemDecoration = itemDecoration;
    }

    public BaseRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //创建recyclerview
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // createStatus and getDefalutPageSize below run inside this constructor, before subclass
        // field initializers, so their overrides must not depend on subclass fields.
        page = 1;
        loadMoreEnable = true;
        //---------诱导页面控制-----------
        //获取用户配置页面
        statusView = createStatus();
        //--------分页控制-----------
        if (getDefalutPageSize() > 0) {
            pageSize = getDefalutPageSize();
        } else {
            // A non-positive default falls back to 15, e.g. a subclass returning 0 gets pageSize
            // 15.
            pageSize = 15;
        }
    }

    /**
     * 构建状态视图
     * 构造方法
     */
    public abstract IStatusView createStatus();


    /**
     * 获取一页请求的数据条数
     */
    public abstract int getDefalutPageSize();

    /**
     * 如果你的刷新回调有额外操作，比如处理列表外的控件
     * 你可以用这个方法回调，不重写onRefreshListener方法
     */
    public void onRefreshList() {
        if (isLoading) {
            return;
        }
        // Shows no full loading view but still replaces the list; before setRecyclerListener has
        // run the checks below return early.
        page = 1;
        //校验参数
        if (mInnerAdapter == null) {
            return;
        }
        //校验参数
        if (mListener == null) {
            return;
        }
        // Unlike the swipe and retry paths, this does not reset noMoreData.
        loadingData(mProvider, mListener, mInnerAdapter, false, true);
    }

    /**
     * 获取内部RecyclerView
     */
    public RecyclerView getRealRecyclerView() {
        return recyclerView;
    }

    /**
     * 获取内部RecyclerView包装器
     */
    public WrapperAdapter getWrapper() {
        return wrapper;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }


    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置recyclerview的配置
     * * 创建LayoutManager创建
     */
    public void setRecyclerListener(LifecycleProvider<E> provider, final IRecyclerListener<T, K> listener) {
        // A null listener is ignored; null factory results throw below, after the fields are
        // already assigned.
        if (listener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = listener.createLayoutManager();
        final CommonAdapter<T, K> adapter = listener.createAdapter(context);
        mInnerAdapter = adapter;
        mListener = listener;
        mProvider = provider;

        if (layoutManager == null) {
            throw new IllegalArgumentException("you must to Override createLayoutManager methor!");
        }
        if (adapter == null) {
            throw new IllegalArgumentException("you must to Override createAdapter methor!");
        }
        //包装一层
        wrapper = new WrapperAdapter(context, adapter, headerList);
        // The span lookup and decoration are read only here, so their setters must be called
        // before this method.
        if (mSpanSizeLookup != null) {
            wrapper.setSpanSizeLookup(mSpanSizeLookup);
        }

        //添加分割线
        if (mItemDecoration != null) {
            recyclerView.addItemDecoration(mItemDecoration);
        }
        // Both retry clicks drop the status view, clear noMoreData, return to page 1 and reload
        // with the loading view, replacing the list.
        wrapper.setReloadListener(new WrapperAdapter.ReloadListener() {
            @Override
            public void onEmptyClick() {
                if (isLoading) {
                    return;
                }
                //清理掉重试的View
                wrapper.clearStatusView();
                //加载数据
                noMoreData = false;
                page = 1;
                loadingData(provider, listener, adapter, true, true);
            }

            @Override
            public void onNetErrorClick() {
                if (isLoading) {
                    return;
                }
                //清理掉重试的View
                wrapper.clearStatusView();
                noMoreData = false;
                page = 1;
                loadingData(provider, listener, adapter, true, true);
            }
        });
        //绑定布局
        recyclerView.setLayoutManager(layoutManager);
        //绑定适配器
        recyclerView.setAdapter(wrapper);
        //--------刷新控制---------
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request runs only stops the spinner; the running request's result
                // is kept.
                if (isLoading) {
                    setRefreshing(false);
                    return;
                }
                noMoreData = false;
                page = 1;
                loadingData(provider, listener, adapter, false, true);
            }
        });
        // Fires only when scrolling stops and the layout manager is a LinearLayoutManager;
        // staggered grids never trigger it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //禁止滑动以及空的时候不能触发
                if (!loadMoreEnable) {
                    return;
                }
                //加载中不能触发，以防重复加载
                if (isLoading) {
                    return;
                }
                //没有更多数据了
                if (noMoreData) {
                    return;
                }
                //错误状态或者空状态
                if (wrapper.isEmptyOrNetError()) {
                    return;
                }
                // Count of the wrapper set as adapter; with 20 items, a last visible position of
                // 18 or 19 fires onLoadMore.
                int itemCount = BaseRecyclerView.this.recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (BaseRecyclerView.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        int end = ((LinearLayoutManager) BaseRecyclerView.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (end >= itemCount - 2) {
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
        // Replaces any listener set earlier with setLoadMoreListener; one set afterwards replaces
        // this default, which appends the current page.
        setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingData(provider, listener, adapter, false, false);
            }
        });
        //初始进行一次数据加载
        loadingData(provider, listener, adapter, true, true);
    }

    public void setSpanSizeLookup(WrapperAdapter.SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    //--------------------------数据区域-----------------------
    @SuppressLint("CheckResult")
    private void loadingData(final LifecycleProvider<E> provider, final IRecyclerListener<T, K> listener, final CommonAdapter<T, K> adapter, boolean isLoading,
                             final boolean refresh) {
        //加载标识符
        this.isLoading = true;
        //等待框
        if (isLoading) {
            // The isLoading parameter shadows the field and only decides whether the loading view
            // is shown.
            wrapper.startLoading(statusView.getStartLoadingView());
        }
        //----------核心业务发起----------
        Single<List<T>> observable = listener.getSingle(page, pageSize);
        if (provider != null) {
            observable = observable.compose(BaseRecyclerView.bindDestroy(provider));
        }
        // throwable is non-null on failure. The callback reads page at completion time; on failure
        // page is unchanged, so the next scroll retries it, and the error view appears only on
        // page 1 with no rows held.
        observable.subscribe((datas, throwable) -> {
            setRefreshing(false);
            BaseRecyclerView.this.isLoading = false;

            WrapperAdapter wrapper = BaseRecyclerView.this.wrapper;
            //去除诱导页
            //功能，校验诱导页的view
            boolean empty = wrapper.isEmptyOrNetError();
            // An earlier empty or error view is removed before the new outcome picks which view to
            // show.
            if (empty) {
                wrapper.clearStatusView();
            }
            if (isLoading) {
                //loading状态去除
                wrapper.startLoadingComplete();
            }
            //加载更多
            wrapper.loadMoreComplete();

            //-----------数据设置-------------
            if (throwable != null) {
                //---------接口异常-----------
                if (page == 1) {
                    //第一页加载失败
                    //列表数据
                    //校验数据
                    if (CollectionUtils.isEmpty(adapter.getData())) {
                        //如果真的空着
                        wrapper.setNetError(statusView.getNetErrorView());
                    }
                }

            } else {
                //-------加载成功---------
                if (page == 1 && datas.size() == 0) {
                    //清理列表
                    adapter.getData().clear();
                    //空数据诱导
                    //占位置
                    wrapper.setEmpty(statusView.getEmptyView(), listener.getEmptyTips(), listener.getEmptyResId());
                } else {
                    //数据赋值
                    //刷新数据
                    //刷新操作
                    if (refresh) {
                        // Replaces the contents of the adapter's list instead of swapping the
                        // object, since CommonAdapter reads that same list.
                        adapter.getData().clear();
                        adapter.getData().addAll(datas);
                        wrapper.notifyDataSetChanged();
                    } else {
                        //加载更多操作
                        //正确的计数逻辑
                        int index = wrapper.getItemCount() - wrapper.getStatusViewCount();
                        // Taken before the rows are added; a wrapper count of 16 with one status
                        // view gives 15, so 15 new rows are reported at 15 to 29.
                        adapter.getData().addAll(datas);
                        // The insertion is reported from the first new row for every row added.
                        wrapper.notifyItemRangeInserted(index, datas.size());
                    }

                    //不需要上拉加载也就无需估计后面有没有数据
                    if (loadMoreEnable) {
                        //判定加载逻辑
                        if (datas.size() == 0) {
                            //没数据认定没更多
                            noMoreData = true;
                        } else {
                            // Each non-empty page re-adds the footer and, after the next layout
                            // pass, advances page.
                            noMoreData = false;
                            //加载更多状态
                            wrapper.setLoadMoreView(statusView.getLoadMoreView());
                            //状态判定
                            //有数据的时候的处理
                            // 布局判定
                            //滑动后置
                            recyclerView.post(() -> {
                                //递归处理，如果RecyclerView不满一屏，那么加载更多一次
                                RecyclerView.LayoutManager m = recyclerView.getLayoutManager();
                                if (m instanceof StaggeredGridLayoutManager) {
                                    //不在加载
                                } else if (m instanceof LinearLayoutManager) {
                                    int end = ((LinearLayoutManager) m).findLastVisibleItemPosition();
                                    // If the last visible row is within three of the end, the list
                                    // does not fill the screen and the next page is fetched at
                                    // once; e.g. 6 items with position 4 visible qualifies. Each
                                    // such load repeats this check.
                                    if (end >= wrapper.getItemCount() - 3) {
                                        //还要加载数据
                                        //加载下后续数据
                                        page++;
                                        //是否需要加载等待框
                                        loadingData(provider, listener, adapter, false, false);
                                    } else {
                                        // Page still advances so the scroll-triggered load asks
                                        // for the following page, not the same one.
                                        page++;
                                    }
                                }
                            });
                        }
                    }
                }
            }


        });
    }

    /**
     * Ties a Single to the DESTROY event of an RxLifecycle activity or fragment, support or
     * platform; any other provider, or null, leaves it unchanged.
     */
    public static <T, E> SingleTransformer<T, T> bindDestroy(final LifecycleProvider<E> provider) {
        return v -> {
            //内部再一次判定
            if (provider == null) {
                return v;
            }
            if (provider instanceof RxFragment) {
                return v.compose(((RxFragment) provider).bindUntilEvent(FragmentEvent.DESTROY));
            } else if (provider instanceof RxAppCompatActivity) {
                return v.compose(((RxAppCompatActivity) provider).bindUntilEvent(ActivityEvent.DESTROY));
            } else if (provider instanceof RxActivity) {
                return v.compose(((RxActivity) provider).bindUntilEvent(ActivityEvent.DESTROY));
            } else if (provider instanceof com.trello.rxlifecycle3.components.RxFragment) {
                return v.compose(((com.trello.rxlifecycle3.components.RxFragment) provider).bindUntilEvent(FragmentEvent.DESTROY));
            }
            return v;
        };
    }

}
