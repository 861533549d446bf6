/*
 * Shows a paged ranking list for one date type, loaded through RadishRankingPresenter. The date
 * type comes from the "datetype" argument in onCreate, which also registers for EventBus; initiate
 * sets up the list and requests page 1. Swipe refresh, onReloadData and a RefreshBoxRankingEvent
 * each request page 1 again, and scrolling to the end of the list requests the next page. The
 * presenter answers through the RadishRankingView methods, which read its page counter to tell a
 * first-page answer from a later one.
 */
package com.pelmebex.moshen.shipantics;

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
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass (RadishRankingPresenter.class)
public class RadishRankingFragment extends BaseMvpFragment<RadishRankingView,RadishRankingPresenter>  implements RadishRankingView, BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private int dateType;
    private RadishRankingListAdapter adapter;

    public static RadishRankingFragment newInstance(int date_type) {
        Bundle args = new Bundle();
        args.putInt("datetype",date_type);
        RadishRankingFragment nestedScrollViewFragment = new RadishRankingFragment();
        nestedScrollViewFragment.setArguments(args);
        return nestedScrollViewFragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_newbie_list;
    }

    @Override
    public void onFindViews() {
        recyclerView =  mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return super.getLoadMoreListener();
    }

    @Override
    public void initiate() {
        initRecyclerView();

        requestRanking(true,dateType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so events are received for the whole fragment
        // lifecycle, not only while the view exists.
        EventBus.getDefault().register(this);

        // Without arguments, dateType keeps its default of 0.
        if (getArguments()!=null) {
            dateType = getArguments().getInt("datetype");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, replacing the data on refresh does not animate the rows.
        recyclerView.setItemAnimator(null);

        adapter = new RadishRankingListAdapter(mContext);

        // The adapter calls onLoadMoreRequested on this fragment when the list nears its end.
        adapter.setOnLoadMoreListener(this, recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    private void refreshData() {
        // Re-enables load-more before page 1 is requested again.
        adapter.setEnableLoadMore(true);

        requestRanking(true,dateType);
    }


    private void requestRanking(boolean refresh,int date_type) {
        getMvpPresenter().loadRanking(refresh,date_type);
    }


    @Override
    public void showRankingInfo(BoxRankingInfo rankingInfo) {
        hideStatus();
        // If a load-more has already moved the page past 1 when this answer arrives, the
        // first-page answer is dropped; for example, a refresh sets page 1, a load-more makes it
        // 2, and this method then returns early.
        if (adapter == null || getMvpPresenter().getPage() > 1)
            return;
        refreshLayout.setRefreshing(false);
        // An empty first page shows the no-data status instead of clearing the adapter.
        if (rankingInfo.getRankVos()==null || rankingInfo.getRankVos().size() == 0) {
            showNoData("暂无数据");
        } else {
            adapter.setNewData(rankingInfo.getRankVos());
        }
    }

    @Override
    public void appendRankingInfo(BoxRankingInfo rankingInfo) {
        // An empty later page ends load-more; otherwise the rows are appended and the loading
        // footer is released.
        if (ListUtils.isEmpty(rankingInfo.getRankVos())) {
            adapter.loadMoreEnd();
        }else {
            adapter.addData(rankingInfo.getRankVos());
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadEnd(String message) {
        hideStatus();
        // Past page 1, only the status is hidden.
        if (getMvpPresenter().getPage() > 1)
            return;
        refreshLayout.setRefreshing(false);
        showNoData("暂无数据");
    }

    @Override
    public void showLoadError(String message) {
        hideStatus();
        // Past page 1 the adapter's load-more is marked failed, so the footer can ask again.
        if (getMvpPresenter().getPage() > 1) {
            adapter.loadMoreFail();
            return;
        }
        refreshLayout.setRefreshing(false);
        showNoData("暂无数据");
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        requestRanking(true,dateType);
    }

    @Override
    public void onLoadMoreRequested() {
        // Passes refresh as false, so the presenter advances its page before the request.
        requestRanking(false,dateType);
    }


    //========================================EventBus===================================

    /**
     * 刷新排行事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRanking(RefreshBoxRankingEvent event) {
        // Delivered on the main thread because of the subscription mode; unlike a swipe refresh,
        // this does not re-enable load-more first.
        requestRanking(true,dateType);
    }


}
