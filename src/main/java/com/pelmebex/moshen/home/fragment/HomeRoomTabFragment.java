/*
 * Builds a horizontal strip of exactly six home category tabs. Loaded tabs are all marked normal
 * and split in two: pinned ones (isIsTop), sorted by seq, and the rest, shuffled. Pinned tabs come
 * first, and the result is cut to six or padded with empty placeholders before it replaces the
 * adapter data. An empty or failed load leaves the current data in place. A load runs in initiate
 * and on a home-refresh event while the fragment is resumed.
 */
package com.pelmebex.moshen.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.home.bean.HomeTabMapInfo;
import com.pelmebex.core.home.event.RefreshHomeDataEvent;
import com.pelmebex.core.home.model.GameHomeModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.home.adapter.HomeRoomFragmentAdapter;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页列表分类
 */
public class HomeRoomTabFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private HomeRoomFragmentAdapter adapter;

    /**
     * Sorts by seq ascending: seq 3 against seq 1 gives a difference of 2, so the tab with seq 1
     * comes first.
     */
    private static final Comparator<HomeTabMapInfo> seqComparator = (homeTabMapInfo1, homeTabMapInfo2)
            -> Integer.compare(homeTabMapInfo1.getSeq() - homeTabMapInfo2.getSeq(), 0);


    public static HomeRoomTabFragment newInstance() {
        return new HomeRoomTabFragment();
    }

    private List<HomeTabMapInfo> mergeTabs(List<HomeTabMapInfo> homeTabMapInfoList, List<HomeTabMapInfo> otherHomeTabMapInfoList) {
        // 置顶类目在前，其他类目在后（随机顺序，但是不重复）
        List<HomeTabMapInfo> tabMapInfoList = new ArrayList<>(homeTabMapInfoList);
        // A copy is passed because shuffle empties the list it is given.
        List<HomeTabMapInfo> shuffleDeputy = shuffle(new ArrayList<>(otherHomeTabMapInfoList));
        tabMapInfoList.addAll(shuffleDeputy);
        // With 2 pinned and 7 other tabs, the 9 merged tabs are cut to the first 6, so only 4
        // randomly chosen others show. With 1 pinned and 2 others, 3 empty placeholders are
        // appended.
        if (tabMapInfoList.size() >= 6) {
            tabMapInfoList = tabMapInfoList.subList(0, 6);
        } else {
            while (tabMapInfoList.size() < 6) {
                HomeTabMapInfo homeTabMapInfo = new HomeTabMapInfo();
                homeTabMapInfo.setItemType(HomeTabMapInfo.TYPE_EMPTY);
                tabMapInfoList.add(homeTabMapInfo);
            }
        }
        return tabMapInfoList;
    }

    /**
     * Moves elements one at a time from a random position of the input into the new list, so each
     * appears once and the input ends empty; null or empty input is returned unchanged.
     */
    private List<HomeTabMapInfo> shuffle(List<HomeTabMapInfo> homeTabMapInfoList) {
        // 随机加载
        if (homeTabMapInfoList == null || homeTabMapInfoList.size() == 0) return homeTabMapInfoList;

        List<HomeTabMapInfo> shuffleList = new ArrayList<>(homeTabMapInfoList.size());
        do {
            int j = new Random().nextInt(homeTabMapInfoList.size());
            shuffleList.add(homeTabMapInfoList.remove(Math.abs(j)));
        } while (homeTabMapInfoList.size() > 0);

        return shuffleList;
    }

    private void updateAdapter(List<HomeTabMapInfo> homeTabMapInfos, List<HomeTabMapInfo> otherHomeTabMapInfoList) {
        // The copies keep the caller's lists unchanged while merging.
        List<HomeTabMapInfo> topListSnap = new ArrayList<>(homeTabMapInfos);
        List<HomeTabMapInfo> deputyListSnap = new ArrayList<>(otherHomeTabMapInfoList);
        List<HomeTabMapInfo> merged = mergeTabs(topListSnap, deputyListSnap);
        adapter.setNewData(merged);
    }

    @SuppressLint("CheckResult")
    private void loadTabs() {
        GameHomeModel.get().getHomeTabHome()
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe((list, throwable) -> onTabsLoaded(list, throwable));
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Removing the item animator avoids change animations when the whole list is replaced.
        recyclerView.setItemAnimator(null);
        adapter = new HomeRoomFragmentAdapter(getContext());
        // Load-more stays off because the strip always holds a fixed six items.
        adapter.setEnableLoadMore(false);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        // Inflated without a parent, so the layout params are set explicitly to full width and
        // wrapped height.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_home_room_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        adapter.setEmptyView(emptyView);
    }

    private void onTabsLoaded(List<HomeTabMapInfo> list, Throwable throwable) throws Exception {
        if (throwable == null) {
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            List<HomeTabMapInfo> tabList = new ArrayList<>(list);
            List<HomeTabMapInfo> deputyList = new ArrayList<>();
            List<HomeTabMapInfo> topList = new ArrayList<>();

            // Marking every fetched tab normal leaves TYPE_EMPTY only on the padding added in
            // mergeTabs.
            for (int i = 0; i < tabList.size(); i++) {
                tabList.get(i).setItemType(HomeTabMapInfo.TYPE_NORMAL);
            }

            for (int i = 0; i < tabList.size(); i++) {
                if (tabList.get(i).isIsTop()) {
                    topList.add(tabList.get(i));
                } else {
                    deputyList.add(tabList.get(i));
                }
            }

            sortTopTabs(topList);
            updateAdapter(topList, deputyList);
        }
    }

    private void sortTopTabs(List<HomeTabMapInfo> list) {
        if (list.size() == 0) return;
        Collections.sort(list, seqComparator);
    }

    @Override
    public void initiate() {
        loadTabs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts for the fragment's whole lifetime, from onCreate to onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_room_tab;
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        recyclerView = mView.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeDataEvent(RefreshHomeDataEvent refreshHomeDataEvent) {
        // Skipped when the fragment is not resumed.
        if (isResumed()) loadTabs();
    }

}
