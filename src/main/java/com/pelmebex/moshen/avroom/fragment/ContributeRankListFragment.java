/*
 * Shows one paged contribution ranking for the period type passed in the fragment arguments. A
 * pull refresh resets the page to 1 and asks the presenter for rankings, and load-more asks for
 * the current page. The presenter answers through showContribution or onContributeError, which
 * replace or append adapter items and close the matching refresh or load-more spinner. The page
 * counter is shared state between requests and answers: it advances only after a non-empty answer.
 * Item taps and the adapter's own user callback both open the user card dialog.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;
import com.pelmebex.core.room.bean.RoomContributeUserInfo;
import com.pelmebex.core.room.bean.RoomRankMultiItem;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.RoomConsumerListAdapterTemp;
import com.pelmebex.moshen.avroom.presenter.RoomContributeListPresenter;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.room.view.ContributionView;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(RoomContributeListPresenter.class)
public class ContributeRankListFragment extends BaseMvpFragment<ContributionView, RoomContributeListPresenter> implements ContributionView,
        BaseQuickAdapter.OnItemClickListener, RoomConsumerListAdapterTemp.OnUserClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private String roomType;
    /**
     * One-based number of the next page to request; reload sets it back to 1, and only a non-empty
     * answer in showContribution moves it forward.
     */
    private int page = 1;

    private RoomConsumerListAdapterTemp adapter;
    /**
     * Users loaded so far: set from the first page, extended by later pages, and set to null when
     * the first page comes back empty.
     */
    private List<RoomContributeUserInfo> rankings;
    private View emptyView ;

    /**
     * The period type is stored under "type", the same key onInitArguments reads back into
     * roomType.
     */
    public static ContributeRankListFragment newInstance(String type) {
        ContributeRankListFragment fragment = new ContributeRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the whole list with the items the presenter builds; a null ranking list becomes an
     * empty one, so the presenter always receives a list and the old items are cleared.
     */
    private void bindRankings(RoomContributeDataInfo roomContributeDataInfo) {
        ArrayList<RoomContributeUserInfo> rankings= roomContributeDataInfo.getRankings();
        if (rankings == null)
            rankings = new ArrayList<>();
        List<RoomRankMultiItem> items = getMvpPresenter().buildRankItems(rankings);
        adapter.setNewData(items);
    }

    /**
     * Appends each user as an item of type 2; onItemClick ignores type 1 items, so these appended
     * rows stay clickable.
     */
    private void addRankItems(List<RoomContributeUserInfo> rankings) {
        for (RoomContributeUserInfo item : rankings) {
            RoomRankMultiItem roomRankMultiItem = new RoomRankMultiItem();
            roomRankMultiItem.setData(item);
            roomRankMultiItem.setItemType(2);
            adapter.addData(roomRankMultiItem);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_refresh_recycler_view;
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        roomType = bundle.getString("type");
    }

    @Override
    public void initiate() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.list_item_room_consume_list_empty, null, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RoomConsumerListAdapterTemp(mContext);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Starts the refresh after a 100 ms delay, which calls onRefresh and so reload; this is
        // the first data request.
        refreshLayout.autoRefresh(100);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                //加载更多
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    // No request is sent offline, so the spinner is closed here, as no presenter
                    // callback will close it.
                    ContributeRankListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }

                // Load-more is skipped while the list is empty, so a later page is never requested
                // before a refresh has filled the list.
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    ContributeRankListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }

                // The page value was already advanced past the last loaded page by
                // showContribution, so this fetches the next one.
                requestRankings();
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    ContributeRankListFragment.this.refreshLayout.finishRefresh();
                    return;
                }

                reload();
            }
        });
    }

    @Override
    public void onContributeError(int errno, String error) {
        // Page only advances on success, so a value of 1 means the failed request was the refresh
        // rather than a load-more.
        if (page==1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void showContribution(RoomContributeDataInfo roomContributeDataInfo) {
        // Example: a refresh returns 20 users, so the list is replaced and page becomes 2. The
        // next load-more asks for page 2. If that answer is empty, page stays 2 and only the
        // load-more spinner closes.
        ArrayList<RoomContributeUserInfo> rankings= roomContributeDataInfo.getRankings();

        if (!CollectionUtils.isEmpty(rankings)) {
            if (page == 1) {
                this.rankings = roomContributeDataInfo.getRankings();
                bindRankings(roomContributeDataInfo);
                refreshLayout.finishRefresh();
            } else {
                this.rankings.addAll(rankings);
                addRankItems(rankings);
                refreshLayout.finishLoadMore(0);
            }
            page++;
        } else {
            // An empty first page closes both spinners and binds the empty result, so rows from an
            // earlier refresh are removed.
            if (page == 1) {
                this.rankings = null;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(0);
                bindRankings(roomContributeDataInfo);
            } else {
                refreshLayout.finishLoadMore(0);
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        List<RoomRankMultiItem> items = adapter.getData();
        if (CollectionUtils.isEmpty(items))
            return;

        RoomRankMultiItem item = items.get(position);
        // Type 1 items, hidden users and empty placeholder beans have no user card, so taps on
        // them do nothing.
        if (item == null || item.getItemType() == 1) return;

        RoomContributeUserInfo userInfo = (RoomContributeUserInfo) item.getData();
        if (userInfo == null)
            return;

        if (userInfo.isHide()) return;

        if (userInfo.isEmptyBean()) return;

        showUserCard(userInfo.getUid());
    }

    @Override
    public void onUserClick(long uid) {
        showUserCard(uid);
    }

    private void showUserCard(long uid) {
        UserInfoDialog.showUserCard(mContext, uid);
    }

    /**
     * Setting page to 1 first makes showContribution treat the answer as a replacement, not an
     * append.
     */
    public void reload() {
        page = 1;
        requestRankings();
    }

    public void requestRankings() {
        // Sends the current page together with the period type read from the arguments.
        getMvpPresenter().loadContributeRanking(page, roomType);
    }
}
