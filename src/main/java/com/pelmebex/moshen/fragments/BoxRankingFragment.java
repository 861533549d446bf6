/*
 * Shows one paged treasure box ranking list for the date type passed to newInstance. initiate sets
 * up the list and asks the presenter for page one. The presenter answers through setRankingData
 * for a refresh, appendRanking for later pages, or one of the two error callbacks.
 * Swipe-to-refresh, a RefreshBoxRankingEvent from the EventBus and onReloadData each request page
 * one again, while scrolling to the end asks for the next page. The presenter's current page
 * decides whether errors and refresh data touch the list.
 */
package com.pelmebex.moshen.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.core.room.treasure_box.event.RefreshBoxRankingEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.treasurebox.data.BoxRankingView;
import com.pelmebex.moshen.treasure_box.adapter.BoxRankingListAdapter;
import com.pelmebex.moshen.treasure_box.presenter.BoxRankingPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(BoxRankingPresenter.class)
public class BoxRankingFragment extends BaseMvpFragment<BoxRankingView, BoxRankingPresenter>
        implements BoxRankingView, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int dateType;
    private BoxRankingListAdapter rankingAdapter;

    /**
     * The "datetype" key must match the one onCreate reads; without arguments dateType stays 0.
     */
    public static BoxRankingFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("datetype", type);
        BoxRankingFragment newbieListFragment = new BoxRankingFragment();
        newbieListFragment.setArguments(bundle);
        return newbieListFragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_newbie_list;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        rankingAdapter = new BoxRankingListAdapter(mContext);
        // Makes this fragment's onLoadMoreRequested the paging trigger when the list scrolls near
        // its end.
        rankingAdapter.setOnLoadMoreListener(BoxRankingFragment.this, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rankingAdapter);
    }

    private void refreshData() {
        // Paging is turned back on first, because appendRanking's loadMoreEnd stops further
        // load-more calls once a page comes back empty.
        rankingAdapter.setEnableLoadMore(true);
        requestRanking(true, dateType);
    }

    private void requestRanking(boolean refresh, int datetype) {
        getMvpPresenter().loadRanking(refresh, datetype);
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return super.getLoadMoreListener();
    }

    @Override
    public void initiate() {
        initRecyclerView();
        requestRanking(true, dateType);
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this::refreshData);
    }

    @Override
    public void appendRanking(BoxRankingInfo item) {
        // An empty page marks the end so no more pages are requested; a filled one is appended,
        // and loadMoreComplete lets the next scroll trigger another request.
        if (CollectionUtils.isEmpty(item.getRankVos())) {
            rankingAdapter.loadMoreEnd();
        } else {
            rankingAdapter.addData(item.getRankVos());
            rankingAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreError(String message) {
        hideStatus();
        rankingAdapter.loadMoreFail();
        // The empty-state message appears only when the presenter's page is 1 or lower; otherwise
        // the rows already loaded stay visible.
        if (getMvpPresenter().getPage() <= 1) {
            showNoData(getString(R.string.empty_newbie_list));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; between them any RefreshBoxRankingEvent
        // re-requests page one on the main thread.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            dateType = getArguments().getInt("datetype");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        requestRanking(false, dateType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRanking(RefreshBoxRankingEvent value) {
        requestRanking(true, dateType);
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        requestRanking(true, dateType);
    }

    @Override
    public void showRefreshError(String message) {
        hideStatus();
        refreshLayout.setRefreshing(false);
        if (getMvpPresenter().getPage() <= 1) {
            showNoData(getString(R.string.empty_newbie_list));
        }
    }

    @Override
    public void setRankingData(BoxRankingInfo data) {
        hideStatus();
        // Only first-page results replace the list. When the presenter is past page 1, or
        // initRecyclerView has not yet created the adapter, the data is dropped and the refresh
        // spinner keeps its state.
        if (rankingAdapter == null || getMvpPresenter().getPage() > 1) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // A null or empty first page shows the empty-state message and leaves the adapter's rows
        // unchanged.
        if (data.getRankVos() != null && data.getRankVos().size() != 0) {
            rankingAdapter.setNewData(data.getRankVos());
        } else {
            showNoData(getString(R.string.empty_newbie_list));
        }
    }
}
