/*
 * Shows a pull-to-refresh list of mini worlds and passes the one the user taps to a
 * WorldChooseListener. newInstance stores a byte type in the arguments, and initiate reads it
 * back, builds the adapter and asks WorldChoosePresenter for the first page. The presenter answers
 * through showWorldList or showLoadError. Both callbacks read the presenter's page index at that
 * moment to decide whether the reply replaces the list or is appended to it.
 */
package com.pelmebex.moshen.community.publish.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.community.bean.MiniWorldChooseInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.community.publish.presenter.WorldChoosePresenter;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.DensityUtils;

import java.util.List;

/**
 * 选择微世界fragment
 */
@PresenterClass(WorldChoosePresenter.class)
public class WorldChooseFragment extends BaseMvpFragment<WorldListView, WorldChoosePresenter> implements WorldListView {

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private WorldChooseAdapter adapter;

    /**
     * Filter passed with every presenter request; it stays 0 when there are no arguments or the
     * "type" key is missing.
     */
    private byte type = 0;

    /**
     * May stay null, in which case taps are ignored; it is set through the chainable
     * setWorldChooseListener.
     */
    private WorldChooseListener listener;

    public static WorldChooseFragment newInstance(byte type) {
        WorldChooseFragment frg = new WorldChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type", type);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_worlds_choose;
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {
        // Pull-to-refresh always asks for the first page again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on because an empty later page in showWorldList turns
                // it off.
                adapter.setEnableLoadMore(true);
                loadWorlds(true);
            }
        });
    }

    @Override
    public void initiate() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getByte("type", (byte) 0);
        } else {
            type = 0;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WorldChooseAdapter();
        // Only taps on an item's child views select a world; a tap on the row itself does nothing
        // here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MiniWorldChooseInfo> data = adapter.getData();
                // The bounds check stops a position that no longer matches the current data from
                // indexing past the list.
                if (data.size() > 0 && position < data.size()) {
                    MiniWorldChooseInfo worldChooseInfo = data.get(position);
                    if (listener != null) {
                        listener.onWorldChosen(worldChooseInfo);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // 25dp of spacing is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dip2px(mContext, 25), false, true));
        loadWorlds(true);
    }


    @Override
    public void onReloadData() {
        super.onReloadData();
        loadWorlds(true);
    }

    private void loadWorlds(boolean refresh) {
        getMvpPresenter().loadWorlds(refresh, type);
    }

    public WorldChooseFragment setWorldChooseListener(WorldChooseListener listener) {
        this.listener = listener;
        return this;
    }

    public interface WorldChooseListener {
        void onWorldChosen(MiniWorldChooseInfo worldChooseInfo);
    }

    @Override
    public void showWorldList(List<MiniWorldChooseInfo> miniWorldInfoList) {
        hideStatus();
        if (adapter != null) {
            // A page index of 1 or lower marks a refresh reply: it stops the spinner and either
            // replaces all rows or, when the list is null or empty, switches to the no-data state.
            if (getMvpPresenter().getPageIndex() <= 1) {
                refreshLayout.setRefreshing(false);
                if (miniWorldInfoList == null || miniWorldInfoList.size() == 0) {
                    showNoData();
                } else {
                    adapter.setNewData(miniWorldInfoList);
                }
            } else {
                // A later page is appended, and an empty one ends paging until the next
                // pull-to-refresh turns load-more back on.
                adapter.addData(miniWorldInfoList);
                if (miniWorldInfoList.size() == 0) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    adapter.setEnableLoadMore(false);
                }
            }
        }
    }

    @Override
    public void showLoadError(String message) {
        hideStatus();
        refreshLayout.setRefreshing(false);
        // A failed later page keeps the rows already shown; only a failed first page falls back to
        // the no-data state.
        if (getMvpPresenter().getPageIndex() <= 1) {
            showNoData();
        }
    }
}
