/*
 * Shows one category's mini worlds as a paged, pull-to-refresh list and opens a topic page when an
 * item is tapped. Requests go through the presenter with the category id and the current page.
 * Results come back through the MiniWorldListView callbacks, which either replace or append
 * adapter data and then advance the page counter. Pull-to-refresh, reload and event-bus notices
 * all restart from page 1, while load-more asks for whatever page the last result left. The
 * category id "-1" is handled specially: it refreshes on world-state events and shows its own
 * empty view, whose action asks the hosting activity to select all topics.
 */
package com.pelmebex.moshen.miniworld.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.event.MiniWorldStateChangedEvent;
import com.pelmebex.core.miniworld.event.OpenedMyMiniWorldEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.base.view.MiniWorldListView;
import com.pelmebex.moshen.click.ThrottledItemClickListener;
import com.pelmebex.moshen.miniworld.activity.MiniWorldActivity;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;
import com.pelmebex.moshen.miniworld.adapter.AllTopicListAdapter;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldCategoryPresenter;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(MiniWorldCategoryPresenter.class)
public class MiniWorldCategoryFrg extends BaseMvpFragment<MiniWorldListView,MiniWorldCategoryPresenter>
        implements MiniWorldListView {
    private SwipeRefreshLayout swipeRefreshLayout;
    private AllTopicListAdapter adapter;


    /**
     * Set by startLoading and cleared by showWorldList and showLoadError.
     */
    private boolean loading;

    private String categoryId;


    /**
     * Next page to request. It starts at 1, is reset to 1 by refreshTopics and is advanced only in
     * showWorldList, so a failed load-more retries the same page.
     */
    private int page = 1;

    /**
     * The category id travels in the arguments bundle so it survives re-creation of the fragment;
     * the key must match the one read in onCreate.
     */
    public static MiniWorldCategoryFrg newInstance(String categoryId) {
        MiniWorldCategoryFrg fragment = new MiniWorldCategoryFrg();
        Bundle args = new Bundle();
        args.putString("mMiniWorldCategoryId",categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends whatever page currently holds, so callers must set it first: refreshTopics resets it,
     * and load-more relies on the increment done by showWorldList.
     */
    private void loadTopics() {
        getMvpPresenter().loadWorlds(categoryId, page);
    }


    private void initRecyclerView() {
        int spacing = DensityUtils.dip2px(getContext(), 20);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives every row a 20 dp top gap and no other margin.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                parent.getChildLayoutPosition(view);
                outRect.set(0, spacing, 0, 0);
            }
        });

        List<MiniWorldInfo> mData = new ArrayList<>();
        adapter = new AllTopicListAdapter(mData);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadTopics();
            }
        }, recyclerView);
        // Load-more stays off until showWorldList receives a result that reports a next page, so
        // the empty list cannot request a page before the first load.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            protected void onItemThrottled(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // getItem returns null for a position outside the data, and such clicks are
                // ignored.
                MiniWorldInfo item = adapter.getItem(i);
                if (item == null) {
                    return;
                }

                StatisticManager.Instance().onEvent("world_view_wolrd_page",
                        "进入话题客态页:话题广场");

                // The topic page takes the world id as a string.
                TopicMainActivity.start(mContext, String.valueOf(item.getId()));

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshTopics();
            }
        });
    }

    private void showRecommendEmptyToast() {
        FragmentActivity activity = getActivity();
        // Only a hosting MiniWorldActivity is asked; under any other host nothing happens, and the
        // toast appears only when selectAllTopics returns false.
        if (activity instanceof MiniWorldActivity) {
            boolean selectFilter = ((MiniWorldActivity) activity).selectAllTopics();
            if (!selectFilter) {
                toast("推荐页没有哟");
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_mini_world_category;
    }

    @Override
    public void onSetListener() {

    }

    private void refreshTopics() {
        page = 1;
        loadTopics();
    }

    /**
     * 刷新
     */
    private void startLoading() {
        // Sends the page-1 request and then shows the loading state.
        refreshTopics();
        showLoading();
        loading = true;
    }

    @Override
    public void showLoading2() {
        // Disables load-more; showWorldList turns it back on only when a result says more pages
        // exist.
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void hideLoading() {
        showReload();
    }

    @Override
    public void showWorldList(List<MiniWorldInfo> data, boolean isRefresh, boolean isNext) {

        if(loading) {
            loading = false;
        }
        // A refresh result replaces the list and stops the pull-to-refresh spinner. Any other
        // result is a load-more page, so the footer is marked complete and the rows are appended.
        if (isRefresh) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            adapter.replaceData(data);
        }
        else {
            adapter.loadMoreComplete();
            adapter.addData(data);
        }
        adapter.setEnableLoadMore(isNext);
        // The page advances after every result, refresh or not. A refresh sends page 1 and leaves
        // page at 2, then a load-more sends 2 and leaves 3.
        page++;
        hideStatus();
    }

    @Override
    public void initiate() {
        startLoading();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments categoryId stays null, so the "-1" checks below are false and
        // loadWorlds receives null.
        if (getArguments() != null) {
            categoryId = getArguments().getString("mMiniWorldCategoryId");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so the fragment is subscribed only while
        // its view exists; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        initRefreshLayout();
        initRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMiniWorldStateChangedEvent(MiniWorldStateChangedEvent event) {
        // Only the "-1" category refreshes on these events; every other category ignores them.
        if(String.valueOf(-1).equals(categoryId)) {
            refreshTopics();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenedMyMiniWorldEvent(OpenedMyMiniWorldEvent event) {
        if(String.valueOf(-1).equals(categoryId)) {
            refreshTopics();
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        refreshTopics();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void showNoMoreData() {
        // Shows the end-of-list footer and stops further load-more requests.
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadError() {
        // Stops both the refresh and the load-more indicators, because the failure may come from
        // either kind of request.
        loading = false;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
        // The full network-error view appears only when nothing is listed; otherwise the existing
        // rows stay visible with a failed footer.
        if (adapter.getData().isEmpty()) {
            showNetworkErr();
        }
    }

    @Override
    public void showNoData() {
        // For "-1" a custom empty view replaces the status container; every other category falls
        // through to the base empty view.
        if ( categoryId != null && categoryId.equals(String.valueOf(-1) )) {
            // Bails out if the activity is not valid, the view is gone or the layout has no
            // status_layout container; the last two cases are logged.
            if (!checkActivityValid()) return;
            View view = mView;
            if (view == null) {
                LogUtils2.debug(this, "view is null");
                return;
            }
            View parent = view.findViewById(R.id.status_layout);
            if (parent == null) {
                LogUtils2.debug(this, "jdoe, had not set layout id ");
                return;
            }
            // The empty view's action is forwarded to showRecommendEmptyToast.
            NoDataFragment dataFragment = NoDataFragment.newInstanceWithListener(R.layout.fragment_mini_world_category_my_empty, 0, "还没加入世界哦  前往世界广场逛逛吧", () -> showRecommendEmptyToast());
            // Replacing into status_layout swaps out whatever status view is there, and
            // commitAllowingStateLoss lets the swap go through even after the state has been
            // saved.
            getChildFragmentManager().beginTransaction().replace(parent.getId(), dataFragment, "STATUS_TAG").commitAllowingStateLoss();
            return;
        }
        super.showNoData();
    }
}
