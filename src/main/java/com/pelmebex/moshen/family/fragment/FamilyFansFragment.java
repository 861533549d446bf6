/*
 * Lists the current user's fans as one tab of the friend picker hosted by
 * FamilySelectFriendActivity. Refresh results from the presenter arrive in showFans, which
 * replaces the list. Next-page results arrive in appendFans, which adds rows or turns paging off
 * on an empty page. A tapped fan becomes a UserInfo with uid, nick and avatar and is passed to the
 * host activity. Loading starts from onResume whenever the list is empty, and again on
 * pull-to-refresh.
 */
package com.pelmebex.moshen.family.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.user.bean.FansInfo;
import com.pelmebex.core.user.bean.FansListInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.family.contract.FansView;
import com.pelmebex.moshen.family.presenter.FamilyFansListPresenter;
import com.pelmebex.moshen.family.view.activity.FamilySelectFriendActivity;
import com.pelmebex.moshen.family.view.adapter.FamilyFansViewAdapter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

/**
 * 我的粉丝
 *
 */
@PresenterClass(FamilyFansListPresenter.class)
public class FamilyFansFragment extends BaseMvpFragment<FansView, FamilyFansListPresenter> implements FansView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FamilyFansViewAdapter adapter;
    /**
     * Set only when the host is a FamilySelectFriendActivity; row taps use it without a null
     * check.
     */
    private FamilySelectFriendActivity activity ;

    public static Fragment newInstance() {
        return new FamilyFansFragment();
    }

    @Override
    public void showLoadError(String errorMsg) {
        refreshLayout.setRefreshing(false);
        showNetworkErr();
        toast(errorMsg);
    }

    /**
     * Marks the load-more footer as failed; unlike the other list tabs, this version shows no
     * toast for the message.
     */
    @Override
    public void showMessage(String errorMsg) {
        adapter.loadMoreComplete();
        adapter.loadMoreFail();
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Null data starts the adapter as an empty list.
        adapter = new FamilyFansViewAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only uid, nick and avatar are copied into the new UserInfo passed to the host.
                FansInfo fansInfo = (FansInfo) baseQuickAdapter.getData().get(position);
                UserInfo user =new UserInfo();
                user.setUid(fansInfo.getUid());
                user.setNick(fansInfo.getNick());
                user.setAvatar(fansInfo.getAvatar());
                activity.onUserSelected(user);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMvpPresenter().loadNextPage();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if(context instanceof FamilySelectFriendActivity){
            activity = (FamilySelectFriendActivity) context;
        }
    }

    @Override
    public void onFindViews() {
        refreshLayout = getView().findViewById(R.id.swipe_refresh);
        recyclerView = getView().findViewById(R.id.recycler_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when nothing is loaded, so returning to the tab keeps the existing rows.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.setRefreshing(true);
            getMvpPresenter().refresh();
        }
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(() -> refreshData());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_family_fans_list;
    }

    private void refreshData() {
        getMvpPresenter().refresh();
    }

    @Override
    public void showFans(FansListInfo fansListInfo) {
        refreshLayout.setRefreshing(false);
        adapter.setNewData(fansListInfo.getFansList());
    }

    @Override
    public void appendFans(FansListInfo fansListInfo) {
        adapter.loadMoreComplete();
        if (!CollectionUtils.isEmpty(fansListInfo.getFansList())) {
            adapter.addData(fansListInfo.getFansList());
        } else {
            // An empty page turns load-more off before ending it, and true hides the end-of-list
            // footer.
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }
}
