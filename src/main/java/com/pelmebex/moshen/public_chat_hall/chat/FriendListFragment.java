/*
 * Shows the current user's IM friends without paging. Friend account ids come from IMFriendModel,
 * their profiles are fetched through UserModel, and each profile becomes an InviteFriendItem in
 * the adapter. The list is reloaded by the first initiate, by a LoginUserInfoUpdateEvent on
 * EventBus (registered in onCreate, unregistered in onDestroy), and by relationship events from
 * IMNetEaseManager subscribed in initiate. Each successful load replaces the adapter's data as a
 * whole.
 */
package com.pelmebex.moshen.public_chat_hall.chat;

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
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.avroom.adapter.InviteFriendListAdapter;
import com.pelmebex.moshen.public_chat_hall.bean.InviteFriendItem;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 朋友@的添加请求
 */
public class FriendListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Null until the first initiate; once it is set, initiate no longer loads friends itself.
     */
    private InviteFriendListAdapter adapter = null;

    /**
     * 获取朋友列表信息
     */
    private void loadFriends() {
        List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
        //加载好友的详细信息
        loadFriendUsers(accounts);
    }

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    //加载好友的详细信息列表
    private void loadFriendUsers(final List<String> accounts) {
        //如果朋友列表为空，则显示暂时没有朋友情况UI界面
        if (CollectionUtils.isEmpty(accounts)) {
            showNoData(getString(R.string.no_frenids_text));
            return;
        }
        //将朋友列表账户信息从字符串转成Long数字型
        List<Long> uids = new ArrayList<>(accounts.size());
        // Each account must parse as a decimal long, or Long.valueOf throws NumberFormatException
        // before any request is made; the profile request itself is sent with the string accounts.
        for (String account : accounts) {
            uids.add(Long.valueOf(account));
        }
        //加载好友的用户信息
        UserModel.get().loadUserInfoByUids(accounts)
                .subscribe(new SingleObserver<List<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<UserInfo> userInfos) {
                        List<InviteFriendItem> models = new ArrayList<>();
                        // One item per returned UserInfo, in the order returned; an empty result
                        // leads to the no-friends state in showFriends.
                        for (UserInfo userInfo : userInfos) {
                            InviteFriendItem model = new InviteFriendItem();
                            model.setUserInfo(userInfo);//封装朋友信息
                            models.add(model);//存储
                        }
                        showFriends(models);//加载并显示朋友列表信息
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; the current list and status view stay as
                        // they were.
                        toast(e.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        // The refresh runs 250 ms later, posted through recyclerView, and is delivered on the main
        // thread.
        recyclerView.postDelayed(this::refreshFriends, 250);
    }

    /**
     * Reads the friend accounts at call time, so the delayed refresh sees the list as it is when
     * it runs.
     */
    private void refreshFriends() {
        List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
        loadFriendUsers(accounts);
    }

    //好友关系变化事件
    private void onRelationShipChanged(RelationShipEvent event) {
        //仅在事件类型为2时重新加载事件中账户的详细信息
        if (event.event == 2) {
            loadFriendUsers(event.accounts);//加载好友的详细信息
        }
    }

    private void showFriends(List<InviteFriendItem> models) {
        if (models == null || models.isEmpty()) {//如果好友列表为空
            showNoData(getString(R.string.no_frenids_text));//显示暂时没有朋友UI界面
        } else {//好友列表不为空
            hideStatus();//隐藏UI界面
            adapter.setNewData(models);//设置好友好列表信息
            adapter.notifyDataSetChanged();//通知数据更新，更新朋友列表UI界面
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        refreshLayout.setEnabled(false);
        // Only the first call creates the adapter and loads friends. Later calls attach the
        // existing adapter and a new LinearLayoutManager to the current RecyclerView, because a
        // layout manager cannot be shared between RecyclerViews.
        if (adapter == null) {
            adapter = new InviteFriendListAdapter(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            loadFriends();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        //监听好友关系变化事件
        Disposable disposable = IMNetEaseManager.get()
                .getRelationShipEventObservable()
                .subscribe(this::onRelationShipChanged);
        // Each initiate call adds another subscription to the relationship stream, and all of them
        // are released with the composite disposable.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

}
