/*
 * Lists rooms for the home "play" section, loading them from GameHomeModel and handing each result
 * to a RecyclerListHelper that fills the adapter or handles the error, with an empty view when
 * there is nothing to show. Every call shown loads with refresh set to true: on each resume, and
 * on login-info and home-refresh events while the fragment is resumed. Tapping a room records a
 * statistic event and opens that room.
 */
package com.pelmebex.moshen.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.home.event.RefreshHomeDataEvent;
import com.pelmebex.core.home.model.GameHomeModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.event.LoadLoginUserInfoEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.home.adapter.HomePlayAdapter;
import com.pelmebex.moshen.image.RecyclerListHelper;
import com.pelmebex.moshen.pager.EmptyViewHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePlayFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private HomePlayAdapter playAdapter;
    private RecyclerListHelper<HomeRoomInfo> roomListHelper;

    @SuppressLint("CheckResult")
    private void loadPlayRooms(boolean refresh) {
        // bindToLifecycle ends the subscription at the lifecycle event opposite to the one it was
        // bound in, so the callback does not outlive the fragment.
        GameHomeModel.get().getHomePlayV2()
                .compose(bindToLifecycle())
                .subscribe((list, throwable)
                        -> onPlayLoaded(refresh, list, throwable));
    }

    public static HomePlayFragment newInstance() {
        HomePlayFragment fragment = new HomePlayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onPlayItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeRoomInfo roomInfo = playAdapter.getItem(position);
        // getItem gives null for a position outside the data, so a stale tap is ignored.
        if (roomInfo != null) {
            StatisticManager.Instance().onEvent("KH_room_success", "点击组队开黑进入房间");
            // Opens the room by its uid with from value 1.
            AVRoomActivity.startRoomWithFrom(mContext, roomInfo.getUid(), 1);
        }
    }

    private void onPlayLoaded(boolean refresh, List<HomeRoomInfo> list, Throwable throwable) throws Exception {
        // The callback receives either a list or a throwable, and refresh is forwarded to the
        // helper in both cases.
        if (throwable != null) {
            roomListHelper.handleError(refresh);
        } else {
            roomListHelper.handleData(list, refresh);
        }
    }

    @Override
    public void initiate() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        // Registering here is paired with unregistering in onDestroyView, so each created view
        // registers once.
        EventBus.getDefault().register(this);
        playAdapter = new HomePlayAdapter();
        roomListHelper = new RecyclerListHelper.Builder<HomeRoomInfo>()
                .setAdapter(playAdapter)
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setRecyclerView(recyclerView)
                .setEmptyView(EmptyViewHelper.createEmptyView(getContext(), "暂无数据"))
                .build();
        playAdapter.setOnItemClickListener((adapter, view, position)
                -> onPlayItemClick(adapter, view, position));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLoginUserInfoEvent(LoadLoginUserInfoEvent event) {
        // Events that arrive while the fragment is not resumed are skipped, because onResume
        // reloads anyway.
        if (isResumed()) loadPlayRooms(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeDataEvent(RefreshHomeDataEvent event) {
        if (isResumed()) loadPlayRooms(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPlayRooms(true);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_play;
    }

}
