/*
 * Shows the current user's friends as a list of invite entries. Friend account IDs from
 * IMFriendModel are resolved to UserInfo through UserModel, wrapped in InviteFriendItem and given
 * to the adapter; an empty result shows a no-friends message instead. The list reloads on a
 * relationship event of type 2, and after a short delay on any UserInfo posted to the default
 * EventBus. Rx subscriptions go into mCompositeDisposable, and EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RelationShipEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.InviteFriendListAdapter;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.public_chat_hall.bean.InviteFriendItem;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendFragment extends BaseFragment {


    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Created once and kept across view recreation, so a rebuilt view reattaches the same adapter
     * without loading again.
     */
    private InviteFriendListAdapter adapter = null;

    private void loadMyFriends() {
        List<String> friends = IMFriendModel.get().getMyFriendsAccounts();
        loadUserInfos(friends);
    }

    private void loadUserInfos(List<String> uids) {
        // An empty account list shows the no-friends message and sends no request.
        if (CollectionUtils.isEmpty(uids)) {
            showNoData(getString(R.string.no_frenids_text));
            return;
        }
        List<Long> uidLong = new ArrayList<>(uids.size());
        for (String s : uids) {
            uidLong.add(Long.valueOf(s));
        }
        UserModel.get().loadUserInfoByUids(uids).subscribe(new SingleObserver<List<UserInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected with the fragment's other subscriptions in mCompositeDisposable.
                mCompositeDisposable.add(d);
            }


            @Override
            public void onSuccess(List<UserInfo> value) {
                List<InviteFriendItem> items = new ArrayList<>();
                for (UserInfo info : value) {
                    InviteFriendItem item = new InviteFriendItem();
                    item.setUserInfo(info);
                    items.add(item);
                }
                showFriends(items);
            }


            @Override
            public void onError(Throwable e) {
                // A failure only shows the error text; the adapter keeps whatever it already
                // showed.
                toast(e.getMessage());
            }
        });
    }

    private void onRelationShipEvent(RelationShipEvent event) {
        // event type 2: reload with the accounts carried by the event
        if (event.event == 2) {
            loadUserInfos(event.accounts);
        }
    }

    private void showFriends(List<InviteFriendItem> items) {
        // The resolved list can still come back empty, so the no-friends message is checked again
        // here.
        if (items == null || items.isEmpty()) {
            showNoData(getString(R.string.no_frenids_text));
        } else {
            hideStatus();
            adapter.setNewData(items);

        }
    }


    private void reloadFriends() {
        List<String> friends = IMFriendModel.get().getMyFriendsAccounts();
        loadUserInfos(friends);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }


    @Override
    public void onFindViews() {
        swipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
    }


    @Override
    public void initiate() {
        // Pull-to-refresh is turned off; reloads come only from events.
        swipeRefresh.setEnabled(false);

        // The first initiate creates the adapter and loads friends. Later calls find the adapter
        // already set and only bind it to the new RecyclerView.
        if (adapter == null) {
            adapter = new InviteFriendListAdapter(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            loadMyFriends();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        // Subscribed on every initiate; each relationship event is routed to onRelationShipEvent.
        Disposable d = IMNetEaseManager.get().getRelationShipEventObservable().subscribe(event -> InviteFriendFragment.this.onRelationShipEvent(event));

        mCompositeDisposable.add(d);
    }


    @Override
    public void onSetListener() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's whole life rather than its view, so updates can arrive
        // whenever the fragment exists.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Reloads after a 250 ms delay posted on the list view, so it needs recyclerView to be set
        // already; a fragment detached by then reloads nothing.
        recyclerView.postDelayed(() -> {
            if (isAdded()) reloadFriends();
        }, 250);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
