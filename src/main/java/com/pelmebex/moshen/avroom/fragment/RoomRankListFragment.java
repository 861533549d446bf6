/*
 * Shows one room's charm ranking for the type stored in the fragment's arguments, loading pages
 * through RoomCharmRankingPresenter. Refresh resets to page 1 and load-more moves to the next
 * page. The loadingMore flag tells showRoomRank whether to append or replace the rows and which
 * spinner to finish. Both gestures stop early without a network, and a request stops when there is
 * no current room. Tapping a row, or a user inside the adapter, opens a user card.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomContributeUserInfo;
import com.pelmebex.core.room.bean.RoomRankMultiItem;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.RoomConsumerListAdapterTemp;
import com.pelmebex.moshen.avroom.presenter.RoomCharmRankingPresenter;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.room.view.RoomRankView;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@PresenterClass(RoomCharmRankingPresenter.class)
public class RoomRankListFragment extends BaseMvpFragment<RoomRankView, RoomCharmRankingPresenter> implements
        RoomRankView,
        BaseQuickAdapter.OnItemClickListener,
        RoomConsumerListAdapterTemp.OnUserClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent to the presenter. reload resets it, and load-more increments it
     * before requesting.
     */
    private int page = 1;
    private RoomConsumerListAdapterTemp adapter;
    private View emptyView;
    /**
     * Set true by load-more and false by reload, always before requestRankList, because
     * showRoomRank reads it to choose between append and replace.
     */
    private boolean loadingMore = false;

    @Override
    public int getRootLayoutId() {
        return R.layout.common_refresh_recycler_view;
    }

    @Override
    public void onUserClick(long uid) {
        showUserCard(uid);
    }

    private void showUserCard(long uid) {
        // Sets the shared static GiftDialog.sourceTag before the card opens. Any later GiftDialog
        // sees this value until something changes it.
        GiftDialog.sourceTag = "房间";
        UserInfoDialog.showUserCard(mContext, uid);
    }

    @Override
    public void showRoomRank(List<RoomRankMultiItem> list) {
        // Example: load-more raises page from 1 to 2 and sets the flag, so the page-2 rows are
        // appended. A refresh clears the flag, and the new rows replace all existing ones.
        if (loadingMore) {
            refreshLayout.finishLoadMore();
            adapter.addData(list);
        } else {
            refreshLayout.finishRefresh();
            adapter.setNewData(list);
        }
    }

    @Override
    public void onNoticeChanged(String message) {
        // Ends the refresh spinner and toasts the message only when it is non-empty.
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(message))
            toast(message);
    }


    @Override
    public void onFindViews() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.list_item_room_consume_list_empty, null, false);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
    }

    private void requestRankList() {
        // The type comes from the arguments that newInstanceForType sets, so instances must be
        // created through that factory.
        String type = getArguments().getString("type");
        if(AvRoomDataManager.get().mCurrentRoomInfo==null){
            // no current room: only stop the refresh
            refreshLayout.finishRefresh();
            return;
        }
        getMvpPresenter().loadCharmRanking(page, type);
    }

    public void reload() {
        loadingMore = false;
        page = 1;
        requestRankList();
    }

    public static Fragment newInstanceForType(String type) {
        RoomRankListFragment fragment = new RoomRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RoomConsumerListAdapterTemp(mContext);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh fires onRefresh after 100 ms, and that performs the first load through
        // reload.
        refreshLayout.autoRefresh(100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the field adapter, not the parameter with the same name.
        List<RoomRankMultiItem> list = this.adapter.getData();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        RoomRankMultiItem item = list.get(position);
        // Rows of item type 1 open nothing; rows of any other type are cast to
        // RoomContributeUserInfo.
        if (item != null && item.getItemType() != 1) {
            RoomContributeUserInfo userInfo = (RoomContributeUserInfo) item.getData();
            if (userInfo == null) {
                return;
            }

            // Hidden users and empty placeholder entries open no card.
            if (userInfo.isHide()) {
                return;
            }
            if (userInfo.isEmptyBean()) {
                return;
            }
            showUserCard(userInfo.getUid());
        }
    }

    @Override
    public void onSetListener() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    RoomRankListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                // Load-more on an empty list just stops, because paging needs a first page to have
                // loaded.
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    RoomRankListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }

                // Example: with page 1 shown, page becomes 2 and loadingMore makes the result
                // append.
                page++;
                loadingMore = true;
                requestRankList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a network the spinner is ended and page and loadingMore are left
                // unchanged.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    RoomRankListFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                reload();
            }
        });
    }

}
