/*
 * Shows the user's instant-messaging friends as a list and opens a private room chat when an
 * item's child view is clicked. Friend account ids come from IMFriendModel. loadUserInfos turns
 * them into user profiles keyed by uid, in arrival order, and onUserInfosLoaded and showFriends
 * put the result on screen or fall back to a no-data view. initiate does all the setup, including
 * creating the adapter, so it must run after onFindViews; onSetListener is left empty. Reloads
 * come from swiping, from login-user updates after a short delay, and from relationship events
 * pushed by IMNetEaseManager.
 */
package com.pelmebex.moshen.room_chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RelationShipEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.room_chat.activity.NimRoomP2PMessageActivity;
import com.pelmebex.moshen.room_chat.adapter.RoomMsgFriendListAdapter;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends BaseFragment {


    private SwipeRefreshLayout refreshLayout;

    private RoomMsgFriendListAdapter adapter = null;
    private RecyclerView recyclerView;

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        // Swiping reloads the whole friend list from the current friend accounts; there is no
        // paging.
        refreshLayout.setOnRefreshListener(() -> refreshFriends());
        adapter = new RoomMsgFriendListAdapter(getActivity());
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        requestFriends();

        // Relationship events are observed from setup onward, and the subscription is added to
        // mCompositeDisposable so it is tracked with the fragment's other subscriptions.
        Disposable oberser = IMNetEaseManager.get().getRelationShipEventObservable()
                .subscribe(relationShipEvent -> onRelationShipEvent(relationShipEvent));
        mCompositeDisposable.add(oberser);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // Waits 250 ms before reloading; loadFriends then checks that the activity is still alive,
        // because the view may be gone by the time the delay ends.
        recyclerView.postDelayed(() -> loadFriends(), 250);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserInfo userInfo = (UserInfo) adapter.getItem(position);
        if (userInfo != null) {
            NimRoomP2PMessageActivity.start(getContext(), String.valueOf(userInfo.getUid()));
        }
    }

    private void requestFriends() {
        // The spinner is shown before the request, and every exit of loadUserInfos, including the
        // no-accounts case, turns it off again.
        refreshLayout.setRefreshing(true);
        loadUserInfos(IMFriendModel.get().getMyFriendsAccounts());
    }

    private void refreshFriends() {
        requestFriends();
    }

    /**
     * An empty or null map does not clear the list: the adapter's current data is passed on
     * instead, so only a non-empty result replaces what is shown. Example: if a reload returns no
     * profiles while 5 friends are listed, those 5 stay; if nothing was listed, showFriends falls
     * back to the no-data view.
     */
    public void onUserInfosLoaded(LinkedHashMap<Long, UserInfo> userInfoMaps) {
        hideStatus();

        List<UserInfo> list = adapter != null ? adapter.getData() : null;
        if (userInfoMaps != null && userInfoMaps.size() > 0) {
            list = new ArrayList<>(userInfoMaps.size());
            for (Map.Entry<Long, UserInfo> entry : userInfoMaps.entrySet()) {
                list.add(entry.getValue());
            }
        }
        showFriends(list);
    }

    private void loadFriends() {
        // A delayed reload may land after the activity is gone or finishing; in that case the call
        // is dropped with a log line and the views are not touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            Logger.e("界面已销毁");
            return;
        }
        loadUserInfos(IMFriendModel.get().getMyFriendsAccounts());
    }

    private void loadUserInfos(List<String> accounts) {
        // With no friend accounts there is nothing to fetch, so the no-data view is shown at once
        // and no request is made.
        if (CollectionUtils.isEmpty(accounts)) {
            refreshLayout.setRefreshing(false);
            showNoData(R.drawable.icon_common_failure, getString(R.string.no_frenids_text));
            return;
        }
        //获取指定用户列表
        UserModel.get().loadUserInfoByUids(accounts)
                .compose(bindToLifecycle())
                .map(new Function<List<UserInfo>, LinkedHashMap<Long, UserInfo>>() {
                    @Override
                    public LinkedHashMap<Long, UserInfo> apply(List<UserInfo> userInfos) throws Exception {
                        // Keyed by uid in a LinkedHashMap so the list keeps the order in which
                        // profiles came back; a repeated uid keeps its first position but takes
                        // the later profile.
                        LinkedHashMap<Long, UserInfo> userInfoMaps = new LinkedHashMap<>();
                        for (UserInfo userInfo : userInfos) {
                            userInfoMaps.put(userInfo.getUid(), userInfo);
                        }
                        return userInfoMaps;
                    }
                })
                .subscribe(new SingleObserver<LinkedHashMap<Long, UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(LinkedHashMap<Long, UserInfo> stringUserInfoLinkedHashMap) {
                        // Profiles are shown before the spinner stops; on error, the message is
                        // toasted and the network-error view is shown instead.
                        onUserInfosLoaded(stringUserInfoLinkedHashMap);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        toast(throwable.getMessage());
                        showNetworkErr();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void onRelationShipEvent(RelationShipEvent relationShipEvent) {
        // Only events with code 2 are handled; their accounts are fetched, and the result replaces
        // the displayed list rather than being merged into it.
        if (relationShipEvent.event == 2) {
            loadUserInfos(relationShipEvent.accounts);
        }
    }

    private void showFriends(List<UserInfo> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            showNoData(R.drawable.icon_common_failure, getString(R.string.no_frenids_text));
        } else {
            hideStatus();
            adapter.setNewData(userInfos);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onFindViews() {
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void showNoData(View view, int msgDrawable, CharSequence msgText) {
        if (!checkActivityValid()) return;
        if (view == null) {
            return;
        }
        View layout = view.findViewById(R.id.status_layout);
        if (layout != null && layout.getId() > 0) {
            BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, msgDrawable, msgText);
            fragment.setRetryListener(getLoadListener());
            getChildFragmentManager().beginTransaction()
                    .replace(layout.getId(), fragment, "STATUS_TAG")
                    .commitAllowingStateLoss();
        }
    }
}
