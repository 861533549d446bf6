/*
 * Shows the current user's followed accounts as a paged list of 20 per page, and opens a private
 * room chat when an item's child view is clicked. onFindViews gets the views. onSetListener builds
 * the adapter and its load-more hook. initiate then attaches the adapter and starts the first
 * page, so it relies on onSetListener having run first. Every request reads the shared page field,
 * and results and failures come back through onAttentionListLoaded and onLoadFailed, which
 * replace, append or end the list. Swiping, becoming visible, a reload, login-user updates and
 * successful praise events all restart from page 1.
 */
package com.pelmebex.moshen.room_chat.fragment;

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
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.room_chat.activity.NimRoomP2PMessageActivity;
import com.pelmebex.moshen.room_chat.adapter.RoomMsgAttentionListAdapter;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionListFragment extends BaseFragment {

    private List<AttentionInfo> attentionList = new ArrayList<>();

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private RoomMsgAttentionListAdapter adapter;
    /**
     * Swipe-to-refresh always restarts paging from the first page rather than reloading the
     * current one.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshAttentionList();

    /**
     * Opens the one-to-one room chat for the clicked user's uid; a null item at that position is
     * ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionInfo attention = (AttentionInfo) adapter.getItem(position);
        if (null != attention) {
            NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(attention.getUid()));
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Reset before the request so the reload asks for the first page and its result replaces
        // the list.
        page = 1;
        showLoading();
        loadAttentionList();
    }


    /**
     * The 1-based page last requested; load-more increments it before the request, and
     * onLoadFailed rolls it back for later pages.
     */
    private int page = 1;

    private void loadAttentionList() {
        // Requests the page held in page at call time, with a fixed size of 20; the subscription
        // is bound to the fragment and added to the composite disposable when one exists.
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), page, 20)
                .compose(RxHelper.bindFragment(this))
                .subscribe(new SingleObserver<List<AttentionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(List<AttentionInfo> attentions) {
                        // page is read again when the result arrives, so the handler gets the
                        // field's value at that moment, not a copy taken when the request was
                        // made.
                        onAttentionListLoaded(attentions, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed(e.getMessage(), page);
                    }
                });
    }

    public static AttentionListFragment newInstance() {
        return new AttentionListFragment();
    }

    /**
     * Example: load-more for page 3 fails, so page goes back to 2, and the next load-more
     * increments it to 3 and retries the same page. A failure on the first page instead stops
     * refreshing and shows the network-error view.
     */
    public void onLoadFailed(String message, int pageResult) {
        page = pageResult;
        if (pageResult == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            page = pageResult - 1;
            adapter.loadMoreFail();
            toast(message);
        }
    }

    public void refreshAttentionList() {
        page = 1;
        loadAttentionList();
    }

    @Override
    public void initiate() {
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(true);
        refreshAttentionList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // Any change to the logged-in user's info reloads the list from page 1.
        refreshAttentionList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        // Failed praise events leave the list untouched; only successful ones trigger a reload.
        if (event.isFailed()) return;
        refreshAttentionList();
    }


    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
        // The adapter is created here, not in initiate, and is backed by attentionList; the
        // load-more hook is tied to recyclerView, so onFindViews must already have run.
        adapter = new RoomMsgAttentionListAdapter(attentionList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadAttentionList();
            }
        }, recyclerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 every time the fragment becomes visible to the user, not only the
        // first time.
        if (isVisibleToUser) {
            refreshAttentionList();
        }
    }

    /**
     * A non-empty first page replaces the data and ends refreshing, while a later page is appended
     * after the load-more spinner is closed. An empty first page shows the no-data view, and an
     * empty later page marks the end of loading.
     */
    public void onAttentionListLoaded(List<AttentionInfo> attentions, int pageResult) {
        page = pageResult;
        if (!CollectionUtils.isEmpty(attentions)) {
            if (page == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                attentionList.clear();
                adapter.setNewData(attentions);
                // A short first page, for example 12 items, means no further pages exist, so
                // load-more is switched off; a full page of 20 keeps it on.
                if (attentions.size() < 20) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.loadMoreComplete();
                adapter.addData(attentions);
            }
        } else {
            if (page == 1) {
                refreshLayout.setRefreshing(false);
                showNoData(R.drawable.icon_common_failure, getString(R.string.no_attention_text));
            } else {
                // An empty later page means the previous page was the last; passing true hides the
                // adapter's end-of-list footer.
                adapter.loadMoreEnd(true);
            }
        }
    }
}
