/*
 * Shows the current user's friends in a swipe-refresh list and routes a row selection by the type
 * given to newInstance: a CP invite for 7, a donate dialog for 8, and a share-target pick
 * otherwise. initiate wires the adapter and starts the first load. Each load fetches UserInfo from
 * UserModel for a list of accounts, orders the results in a LinkedHashMap and hands the values to
 * the adapter; an empty account list shows the no-data page instead. Reloads come from
 * pull-to-refresh, onReloadData, CP bind/unbind and login-info events on EventBus, and
 * relationship events from IMNetEaseManager.
 */
package com.pelmebex.moshen.ui.im.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RelationShipEvent;
import com.pelmebex.core.relation.cp.CpBindUnbindEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.decoration.DecorationDonateHelper;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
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

    private boolean isSend;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FriendListAdapter adapter = null;
    private int type = 0;
    /**
     * The list last handed to the adapter; each load replaces it rather than appending to it.
     */
    private List<UserInfo> users;
    /**
     * Created on the first CP invite and reused for later ones.
     */
    private FriendFragmentCpDelegate cpDelegate;
    /**
     * Set only when the fragment is attached to a SelectFriendActivity; otherwise it stays null
     * and onFriendPicked does nothing.
     */
    private SelectFriendActivity selectActivity;

    private void onInviteCp(UserInfo user) {
        startCpInvite(user);
    }

    /**
     * initiate reads these arguments back, so the type must come from here for the adapter's mode
     * and listener to match.
     */
    public static FriendListFragment newInstance(boolean isSend, int type) {
        FriendListFragment friendListFragment = new FriendListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSend", isSend);
        args.putInt("key_type", type);
        friendListFragment.setArguments(args);
        return friendListFragment;
    }

    private void loadFriends() {
        // Runs from a delayed post, so it checks that the activity is still alive first.
        // refreshFriends has no such check and also turns the spinner on.
        if (getActivity() == null || getActivity().isFinishing()) {
            Logger.e("界面已销毁");
        } else {
            List<String> friendsAccounts = IMFriendModel.get().getMyFriendsAccounts();
            loadUsersByAccounts(friendsAccounts);
        }
    }

    private void refreshFriends() {
        refreshLayout.setRefreshing(true);
        List<String> friendsAccounts = IMFriendModel.get().getMyFriendsAccounts();
        loadUsersByAccounts(friendsAccounts);
    }

    private void loadUsersByAccounts(List<String> accounts) {
        // With no accounts, the list is cleared and the no-data page shown without a network call.
        // The adapter check covers calls made before initiate has created it.
        if (CollectionUtils.isEmpty(accounts)) {
            refreshLayout.setRefreshing(false);
            if (adapter != null) {
                users = new ArrayList<>();
                adapter.setNewData(users);
            }
            showNoData(R.drawable.icon_common_failure, getString(R.string.no_frenids_text));
            return;
        }
        // The request is tied to the fragment's lifecycle through bindToLifecycle, so results
        // arriving after teardown are not delivered.
        UserModel.get().loadUserInfoByUids(accounts)
                .compose(bindToLifecycle())
                .map(new Function<List<UserInfo>, LinkedHashMap<Long, UserInfo>>() {
                    @Override
                    public LinkedHashMap<Long, UserInfo> apply(List<UserInfo> infos) throws Exception {
                        // Keyed by uid in insertion order, so rows follow the order of the
                        // returned list. A repeated uid keeps its first position but its last
                        // UserInfo.
                        LinkedHashMap<Long, UserInfo> userMapList = new LinkedHashMap<>();
                        for (UserInfo userInfo : infos) {
                            userMapList.put(userInfo.getUid(), userInfo);
                        }
                        return userMapList;
                    }
                }).subscribe(new SingleObserver<LinkedHashMap<Long, UserInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(LinkedHashMap<Long, UserInfo> longUserInfoLinkedHashMap) {
                onUsersLoaded(longUserInfoLinkedHashMap);
                // The spinner is stopped on both the success path and the error path.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error message is toasted and the network-error page shown;
                // existing rows are left in the adapter.
                toast(e.getMessage());
                showNetworkErr();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void onRelationShipEvent(RelationShipEvent event) {
        // Only event code 2 is handled. It loads just the accounts carried by the event, so the
        // list then shows those users in place of the full friend list.
        if (event.event == 2) {
            loadUsersByAccounts(event.accounts);
        }
    }

    private void showSendDialog(UserInfo userInfo) {
        DecorationDonateHelper.showDonateDialog(mContext, getDialogManager(), userInfo.getNick(), userInfo.getUid());
    }

    private void onFriendPicked(UserInfo user) {
        if (selectActivity != null && user != null) {
            // Passes the uid as a string, plus avatar and nick, to the host activity as the chosen
            // share target.
            selectActivity.confirmShareTarget(String.valueOf(user.getUid()), user.getAvatar(), user.getNick());
        }
    }

    private void startCpInvite(UserInfo user) {
        if (cpDelegate == null) {
            cpDelegate = new FriendFragmentCpDelegate(this);
        }
        cpDelegate.loadCpRelation(user.getUid());
    }

    @Override
    public void initiate() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new FriendListAdapter(getActivity());
        if (getArguments() != null) {
            isSend = getArguments().getBoolean("isSend");
            type = getArguments().getInt("key_type", 0);
            adapter.setType(type);
        }

        // The listener must match the adapter type: types 7 and 8 use the CP and donate handlers,
        // and every other type picks a share target.
        if (type == 7) {
            adapter.setListener(this::onInviteCp);
        } else if (type == 8) {
            adapter.setListener(this::showSendDialog);
        } else {
            adapter.setListener(this::onFriendPicked);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Starts the first load with the spinner already showing.
        refreshFriends();

        // The subscription is added to mCompositeDisposable alongside the fragment's other
        // subscriptions.
        Disposable d = IMNetEaseManager.get().getRelationShipEventObservable()
                .subscribe(this::onRelationShipEvent);
        this.mCompositeDisposable.add(d);
    }

    public void onUsersLoaded(LinkedHashMap<Long, UserInfo> longUserInfoLinkedHashMap) {

        hideStatus();
        // When the result map is empty, the adapter's current rows are kept, and showUsers shows
        // no data only if those are empty too. A map of three users becomes a new list of those
        // three in map order.
        List<UserInfo> loadedUsers = null;
        if (adapter != null) {
            loadedUsers = adapter.getData();
        }
        int size = longUserInfoLinkedHashMap.size();
        if (size > 0) {
            loadedUsers = new ArrayList<>(size);
            for (Map.Entry<Long, UserInfo> entry : longUserInfoLinkedHashMap.entrySet()) {
                loadedUsers.add(entry.getValue());
            }
        }
        showUsers(loadedUsers);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            selectActivity = (SelectFriendActivity) activity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpEvent(CpBindUnbindEvent event) {
        // refresh
        refreshFriends();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so both @Subscribe methods receive
        // events on the main thread for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onSetListener() {

    }


    private void showUsers(List<UserInfo> userList) {
        // A null or empty list resets the adapter to a fresh empty list and shows the no-data
        // page. Otherwise the given list becomes both users and the adapter data.
        if (userList == null || userList.isEmpty()) {
            users = new ArrayList<>();
            adapter.setNewData(users);
            showNoData(R.drawable.icon_common_failure, getString(R.string.no_frenids_text));
        } else {
            users = userList;
            hideStatus();
            adapter.setNewData(userList);
        }
    }

    private void onRefresh() {
        refreshFriends();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // Waits 250 ms before reloading, and loadFriends skips the reload if the activity has
        // started finishing by then.
        recyclerView.postDelayed(() -> loadFriends(), 250);
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Clears the status page and shows loading before the reload; onUsersLoaded hides it again
        // on success.
        hideStatus();
        showLoading();
        refreshFriends();
    }

    @Override
    @SuppressLint("ResourceType")
    public void showNoData(View baseContainer, int drawableResId, CharSequence msg) {
        if (!checkActivityValid()) {
            return;
        }
        if (baseContainer == null) {
            return;
        }
        View statueView = baseContainer.findViewById(R.id.status_layout);
        // The status container is replaced only when it exists and has a positive id. The commit
        // allows state loss, so a late load result does not throw after the state has been saved.
        if (statueView != null && statueView.getId() > 0) {
            BaseRetryFragment baseRetryFragment = NoDataFragment.newInstance(R.layout.frg_no_data_large_iv_transparent, drawableResId, msg);
            baseRetryFragment.setRetryListener(this.getLoadListener());
            getChildFragmentManager().beginTransaction().replace(statueView.getId(),
                    baseRetryFragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }
}
