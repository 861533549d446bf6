/*
 * Lists newbie users loaded by RoomNewbiePresenter and opens the greeting screen for a tapped user
 * who can still be greeted. loadNewbies(true) is requested on start, on reload, on pull-to-refresh
 * and whenever a SendHelloSuccessEvent arrives. The presenter's page index decides whether a reply
 * replaces the rows or shows the empty state. newbieList keeps the last unfiltered data, which
 * filterList narrows by gender and greeting status without a new request. The EventBus
 * subscription lasts from onCreate to onDestroy.
 */
package com.pelmebex.moshen.room_chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bean.RoomNewbieInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.presenter.RoomNewbiePresenter;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.events.newbie.SendHelloSuccessEvent;
import com.pelmebex.moshen.newbie.NewbiePoolView;
import com.pelmebex.moshen.room_chat.activity.RoomNewbieMessageActivity;
import com.pelmebex.moshen.room_chat.adapter.RoomNewbieListAdapter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(RoomNewbiePresenter.class)
public class NewbieListFragment extends BaseMvpFragment<NewbiePoolView, RoomNewbiePresenter>
        implements NewbiePoolView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RoomNewbieListAdapter adapter;
    /**
     * Read from the "isInRoom" argument in onCreate.
     */
    private boolean isInRoom;
    /**
     * Unfiltered source for filterList; set from each showPool reply and to the adapter's full
     * data after each appended page.
     */
    private List<RoomNewbieInfo> newbieList;

    /**
     * The flag goes straight to the presenter; every caller in this class passes true.
     */
    private void loadNewbieList(boolean start) {
        getMvpPresenter().loadNewbies(start);
    }


    /**
     * The flag travels in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static NewbieListFragment newInstance(boolean isInRoom) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInRoom", isInRoom);
        NewbieListFragment fragment = new NewbieListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_newbie_list;
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, setNewData swaps rows without change animations.
        recyclerView.setItemAnimator(null);
        adapter = new RoomNewbieListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RoomNewbieListAdapter.OnNewbieClickListener() {
            @Override
            public void onNewbieClick(RoomNewbieInfo info) {
                // Only users still open to greetings get the message screen; the others get a
                // toast.
                if (info.isHello()) {
                    RoomNewbieMessageActivity.start(mContext, info.getUid(), true);
                }else {
                    ToastUtils.show("该用户被打招呼次数太多了，换一个吧~");
                }
            }
        });

    }


    private void refreshNewbieList() {
        // Load-more is re-enabled because an earlier loadMoreEnd may have turned it off.
        adapter.setEnableLoadMore(true);
        loadNewbieList(true);
    }


    @Override
    public void showPoolError(String error) {
        hideStatus();
        // Only a first-page failure shows the empty state; later-page failures leave the shown
        // rows alone.
        if (getMvpPresenter().getPageIndex() <= 1) {
            showNoData(getString(R.string.empty_newbie_list));
        }
    }

    @Override
    public void showPool(List<RoomNewbieInfo> list) {
        // Stored before the page check, so filterList sees this reply even when it is not shown.
        newbieList = list;
        hideStatus();
        // Replies that arrive before the adapter exists, or for a page after the first, are not
        // displayed; the refresh spinner is stopped only here.
        if (adapter != null && getMvpPresenter().getPageIndex() <= 1) {
            refreshLayout.setRefreshing(false);
            if (list == null || list.size() == 0) {
                showNoData(getString(R.string.empty_newbie_list));
            } else {
                adapter.setNewData(list);
            }
        }
    }


    @Override
    public void showPoolMessage(String message) {
        hideStatus();
        if (getMvpPresenter().getPageIndex() <= 1) {
            showNoData(getString(R.string.empty_newbie_list));
        }
    }

    @Override
    public void showMorePool(List<RoomNewbieInfo> list) {
        if(CollectionUtils.isEmpty(list)) {
            // An empty next page ends load-more; otherwise rows are appended and the footer reset.
            adapter.loadMoreEnd();
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
            newbieList = adapter.getData();
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        loadNewbieList(true);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return super.getLoadMoreListener();
    }

    @Override
    public void initiate() {
        initRecyclerView();
        loadNewbieList(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            isInRoom = getArguments().getBoolean("isInRoom");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public void onSetListener() {
        // A pull goes through refreshNewbieList so load-more is re-enabled first.
        refreshLayout.setOnRefreshListener(this::refreshNewbieList);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendHelloSuccess(SendHelloSuccessEvent event) {
        // Reloads from the start after a greeting succeeds.
        loadNewbieList(true);
    }


    /**
     * gender 0 means any gender; isHello 0 means any, 2 keeps users whose isHello() is true, and
     * any other value keeps those where it is false (e.g. 1 keeps users who can no longer be
     * greeted).
     */
    public void filterList(int gender, int isHello) {
        // With nothing loaded yet the filter does nothing.
        if(CollectionUtils.isEmpty(newbieList)) {
            return;
        }
        // Both filters off restores the full stored list.
        if(gender == 0 && isHello == 0) {
            hideStatus();
            adapter.setNewData(newbieList);
            return;
        }

        List<RoomNewbieInfo> list = new ArrayList<>();
        for(RoomNewbieInfo info : newbieList) {
            if(info.getGender() == gender || gender == 0) {
                if((isHello == 0 || info.isHello() == (isHello == 2))) {
                    list.add(info);
                }
            }
        }

        if(list.size() == 0) {
            // No matches empties the rows and shows the empty state.
            adapter.setNewData(null);
            showNoData(getString(R.string.empty_newbie_list));
        }else {
            hideStatus();
            adapter.setNewData(list);
        }




    }
}
