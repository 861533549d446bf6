/*
 * Shows the current user's followed accounts as a paged list of 20 per page, with pull-to-refresh,
 * load-more and a no-data state. The page field is shared by every path: refresh and reload reset
 * it to 1, load-more increments it, and each response is routed with that page to
 * showAttentionList or onLoadFailed, which choose between replacing and appending. A refresh also
 * runs when the fragment becomes visible, when the login user's info updates and after a
 * successful praise. Item taps pick a share target inside SelectFriendActivity, open the room a
 * followed user is in, or open a chat or a profile depending on type.
 */
package com.pelmebex.moshen.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.praise.event.PraiseEvent;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.moshen.room_chat.activity.NimRoomP2PMessageActivity;
import com.pelmebex.moshen.ui.relation.adapter.AttentionListAdapter;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionListFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;

    private AttentionListAdapter adapter;

    /**
     * Read from the "key_type" argument and passed to the adapter as its mode; the value 5 makes
     * the primary action open a chat instead of a profile.
     */
    protected int type;
    /**
     * Non-null only when the host activity is a SelectFriendActivity.
     */
    protected SelectFriendActivity friendActivity;

    /**
     * A first page with fewer items than this turns load-more off.
     */
    protected static final int PAGE_SIZE = 20;

    /**
     * Backing list handed to the adapter when the adapter is created.
     */
    private List<AttentionInfo> attentionList = new ArrayList<>();
    /**
     * One-based number of the page being requested.
     */
    protected int page = 1;

    SwipeRefreshLayout.OnRefreshListener refreshListener = this::refresh;

    protected void fetchAttentionList() {

        // The subscription is added to mCompositeDisposable so the base fragment can dispose of
        // it. Both callbacks report page so that the handlers know whether to replace or append.
        AttentionModel.get()
                .getAttentionList(AuthModel.get().getCurrentUid(), page, PAGE_SIZE)
                .subscribe(new SingleObserver<List<AttentionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<AttentionInfo> fansInfoList) {
                        showAttentionList(fansInfoList, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed(e.getMessage(), page);
                    }
                });
    }

    public static AttentionListFragment newInstance(int type) {
        AttentionListFragment fragment = new AttentionListFragment();
        Bundle bundle = new Bundle();
        // onFindViews reads the type back from this key.
        bundle.putInt("key_type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A failure on page 1 shows a network error view; a later page is stepped back, marks
     * load-more as failed and shows a toast.
     */
    public void onLoadFailed(String error, int page) {
        // Trace: a failure while loading page 3 leaves page at 2, so the next load-more requests
        // page 3 again. On page 1 the refresh spinner is stopped before the error view appears.
        this.page = page;
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            this.page = page - 1;
            adapter.loadMoreFail();
            toast(error);
        }
    }

    public void refresh() {
        page = 1;
        fetchAttentionList();
    }

    @Override
    public void initiate() {
        recyclerView.setAdapter(adapter);
        // The spinner shown here is stopped when page 1 either loads or fails.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            friendActivity = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the whole
        // fragment lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onFindViews() {
        if (getArguments() != null) {
            type = getArguments().getInt("key_type");
        }
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // This reloads the list from page 1.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        // A failed praise changes nothing, so the list is not reloaded.
        if (event.isFailed()) {
            return;
        }
        refresh();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // The retry path shows the loading state instead of the swipe spinner before fetching page
        // 1.
        page = 1;
        showLoading();
        fetchAttentionList();
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
        // The adapter is created here but attached to the RecyclerView in initiate, so this method
        // must run before initiate.
        adapter = new AttentionListAdapter(attentionList);
        adapter.setMode(type);
        adapter.setActionListener(new AttentionListAdapter.AttentionActionListener() {
            @Override
            public void onItemClick(AttentionInfo attentionInfo) {
                // Outside SelectFriendActivity a plain item tap does nothing; inside it, the uid,
                // avatar and nick become the share target.
                if (friendActivity != null) {
                    friendActivity.confirmShareTarget(String.valueOf(attentionInfo.getUid()), attentionInfo.avatar, attentionInfo.getNick());
                }
            }

            @Override
            public void onFindHim(AttentionInfo attentionInfo) {
                // Does nothing unless the followed user is in a room. That room is opened by its
                // own uid, with source value 2 and the followed user's nick and uid.
                if (attentionInfo.getUserInRoom() != null) {
                    AVRoomActivity.startRoomWithSource(mContext, attentionInfo.getUserInRoom().getUid(), 2, attentionInfo.getNick(), String.valueOf(attentionInfo.getUid()));
                }

            }

            @Override
            public void onPrimaryAction(AttentionInfo attentionInfo) {
                if (type == 5) {
                    NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(attentionInfo.getUid()));
                } else {
                    UserInfoActivity.UserInfoLauncher.start(getContext(), attentionInfo.getUid());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the fetch; a failed load steps it back.
                page++;
                fetchAttentionList();
            }
        }, recyclerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time a pager makes this fragment visible, the list restarts from page 1.
        if (isVisibleToUser) {
            refresh();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void showNoData(View parentContainer, int resourceId, CharSequence hint) {
        if (!checkActivityValid()) {
            return;
        }

        if (parentContainer == null) {
            return;
        }

        View layout = parentContainer.findViewById(R.id.status_layout);
        // The no-data page is placed only when the container holds a status_layout with a positive
        // id. commitAllowingStateLoss lets the commit go through even after the activity has saved
        // its state.
        if (layout != null && layout.getId() > 0) {

            BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.frg_no_data_large_iv_transparent, resourceId, hint);

            fragment.setRetryListener(getLoadListener());
            getChildFragmentManager().beginTransaction()
                    .replace(layout.getId(), fragment, "STATUS_TAG")
                    .commitAllowingStateLoss();
        }
    }


    /**
     * Chooses among four cases by page and emptiness. For page 1 with 12 items, the status view is
     * hidden, the spinner stops, the data is replaced and load-more is turned off because 12 is
     * below 20. A later non-empty page finishes the load-more footer and is appended.
     */
    public void showAttentionList(List<AttentionInfo> fansInfoList, int page) {
        this.page = page;
        if (!CollectionUtils.isEmpty(fansInfoList)) {
            if (this.page == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                attentionList.clear();
                adapter.setNewData(fansInfoList);
                if (fansInfoList.size() < PAGE_SIZE) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.loadMoreComplete();
                adapter.addData(fansInfoList);
            }
        } else {
            // An empty first page clears the list and shows the no-data view; an empty later page
            // ends load-more, since there is nothing further to fetch.
            if (this.page == 1) {
                refreshLayout.setRefreshing(false);
                if (adapter != null) {
                    attentionList.clear();
                    adapter.setNewData(fansInfoList);
                }
                showNoData(R.drawable.icon_common_failure, getString(R.string.no_attention_text));
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }
}
