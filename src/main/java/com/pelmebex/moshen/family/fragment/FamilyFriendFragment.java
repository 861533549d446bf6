/*
 * Lists the current user's friends as one tab of the friend picker hosted by
 * FamilySelectFriendActivity. The presenter's refresh() results replace the rows in showUsers, and
 * loadNextPage() results are appended in appendUsers. Rows are already UserInfo objects, so a
 * tapped row goes to the host activity unchanged. The list loads on resume when empty, on
 * pull-to-refresh and on onReloadData.
 */
package com.pelmebex.moshen.family.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.family.contract.UserListView;
import com.pelmebex.moshen.family.presenter.FamilyFriendListPresenter;
import com.pelmebex.moshen.family.view.activity.FamilySelectFriendActivity;
import com.pelmebex.moshen.family.view.adapter.FamilyFriendListAdapter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@PresenterClass(FamilyFriendListPresenter.class)
public class FamilyFriendFragment extends BaseMvpFragment<UserListView, FamilyFriendListPresenter> implements UserListView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FamilyFriendListAdapter adapter;

    /**
     * Package-private. It is set in onAttach only for a FamilySelectFriendActivity host and used
     * without a null check when a row is tapped.
     */
    FamilySelectFriendActivity activity ;
    public static Fragment newInstance() {
        return new FamilyFriendFragment();
    }

    @Override
    public void showLoadError(String errorMsg) {
        refreshLayout.setRefreshing(false);
        showNetworkErr();
        toast(errorMsg);
    }

    /**
     * Marks the load-more footer as failed and toasts the message.
     */
    @Override
    public void showMessage(String errorMsg) {
        adapter.loadMoreComplete();
        adapter.loadMoreFail();
        toast(errorMsg);
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Null data makes the adapter start as an empty list.
        adapter = new FamilyFriendListAdapter(getContext(), null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                UserInfo user = (UserInfo) baseQuickAdapter.getData().get(position);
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
    public void showUsers(List<UserInfo> userInfos) {
        refreshLayout.setRefreshing(false);
        if (!CollectionUtils.isEmpty(userInfos)) {
            adapter.setNewData(userInfos);
        } else {
            // An empty first page shows the no-friends view and leaves the adapter untouched.
            showNoData(getString(R.string.no_frenids_text));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof  FamilySelectFriendActivity){
            activity = (FamilySelectFriendActivity) context;
        }
    }

    @Override
    public void onFindViews() {
        refreshLayout = getView().findViewById(R.id.swipe_refresh);
        recyclerView = getView().findViewById(R.id.recycler_view);
    }

    /**
     * After the base class's own handling, shows the spinner and reloads from the first page.
     */
    @Override
    public void onReloadData() {
        super.onReloadData();
        refreshLayout.setRefreshing(true);
        getMvpPresenter().refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the list is empty, so rows already loaded survive leaving and returning
        // to the tab.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.setRefreshing(true);
            getMvpPresenter().refresh();
        }
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMvpPresenter().refresh();
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_family_friend_list;
    }

    @Override
    public void appendUsers(List<UserInfo> userInfos) {
        adapter.loadMoreComplete();
        if (!CollectionUtils.isEmpty(userInfos)) {
            adapter.addData(userInfos);
        } else {
            // An empty page turns load-more off, and loadMoreEnd(true) ends paging without an
            // end-of-list footer.
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }

}
