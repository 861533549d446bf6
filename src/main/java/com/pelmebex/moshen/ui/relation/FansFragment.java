package com.pelmebex.moshen.ui.relation;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.praise.event.PraiseEvent;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.FansInfo;
import com.pelmebex.core.user.bean.FansListInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.room_chat.activity.NimRoomP2PMessageActivity;
import com.pelmebex.moshen.ui.relation.adapter.FansViewAdapter;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Paged list of the current user's fans, 20 a page; the type from the arguments is the adapter's
 * mode (0 my fans with a follow button, 4 and 6 picking a target, 5 chatting in a room).
 */
public class FansFragment extends BaseFragment {

    /**
     * The screen that picks a target (SelectFriendActivity); named here so this list builds
     * before that screen does.
     */
    public interface ShareTargetHost {
        void confirmShareTarget(String targetUid, String title, String targetName);
    }

    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FansViewAdapter adapter;
    private ShareTargetHost friendActivity;
    private int type;
    private int page = 1;

    public static FansFragment newInstance(int type) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void fetchFansList() {
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), page, PAGE_SIZE)
                .subscribe(new SingleObserver<FansListInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(FansListInfo fansListInfo) {
                        showFansList(fansListInfo.getFansList(), page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed(e.getMessage(), page);
                    }
                });
    }

    public void refresh() {
        page = 1;
        fetchFansList();
    }

    public void onLoadFailed(String error, int page) {
        this.page = page;
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            adapter.loadMoreFail();
            toast(error);
        }
    }

    public void showFansList(List<FansInfo> fansList, int page) {
        this.page = page;
        if (!CollectionUtils.isEmpty(fansList)) {
            if (page == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                adapter.setNewData(fansList);
                if (fansList.size() < PAGE_SIZE) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.loadMoreComplete();
                adapter.addData(fansList);
            }
        } else if (page == 1) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            showNoData(R.drawable.icon_common_failure, getString(R.string.no_fan_text));
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ShareTargetHost) {
            friendActivity = (ShareTargetHost) activity;
        }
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

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter = new FansViewAdapter(null);
        adapter.setMode(type);
        adapter.setActionListener(new FansViewAdapter.FansActionListener() {
            @Override
            public void onAttentionClick(FansInfo fansInfo) {
                // Following a fan back; the PraiseEvent that follows reloads the list.
                PraiseModel.get().praise(fansInfo.getUid(), true).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                });
            }

            @Override
            public void onItemClick(FansInfo fansInfo) {
                if (type == 5) {
                    NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(fansInfo.getUid()));
                } else {
                    Navigator.openUserInfo(getContext(), fansInfo.getUid());
                }
            }

            @Override
            public void onPrimaryAction(FansInfo fansInfo) {
                if (friendActivity != null) {
                    friendActivity.confirmShareTarget(String.valueOf(fansInfo.getUid()), fansInfo.getAvatar(), fansInfo.getNick());
                }
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            page++;
            fetchFansList();
        }, recyclerView);
    }

    @Override
    public void initiate() {
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        page = 1;
        showLoading();
        fetchFansList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        if (event.isFailed()) {
            return;
        }
        refresh();
    }
}
