/*
 * Lists the users the current user follows, as one tab of a friend picker hosted by
 * FamilySelectFriendActivity. The presenter delivers refresh() results to showAttentions, which
 * replaces the list. It delivers loadNextPage() results to appendAttentions, which adds rows or
 * ends paging when a page is empty. Tapping a row copies uid, nick and avatar into a new UserInfo
 * and hands it to the host activity. initiate uses the views that onFindViews binds, so those must
 * already be set when it runs.
 */
package com.pelmebex.moshen.family.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.family.contract.AttentionView;
import com.pelmebex.moshen.family.presenter.FamilyAttentionPresenter;
import com.pelmebex.moshen.family.view.activity.FamilySelectFriendActivity;
import com.pelmebex.moshen.family.view.adapter.FamilyAttentionListAdapter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@PresenterClass(FamilyAttentionPresenter.class)
public class FamilyAttentionFragment extends BaseMvpFragment<AttentionView, FamilyAttentionPresenter>
        implements AttentionView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FamilyAttentionListAdapter adapter;

    /**
     * Set only when the host is a FamilySelectFriendActivity; row taps dereference it without a
     * null check.
     */
    private FamilySelectFriendActivity activity ;
    public static Fragment newInstance() {
        return new FamilyAttentionFragment();
    }

    @Override
    public void showLoadError(String errorMsg) {
        // Handles a failed first-page load: stops the spinner, switches to the base class's
        // network-error state and toasts the message.
        refreshLayout.setRefreshing(false);
        showNetworkErr();
        toast(errorMsg);
    }

    @Override
    public void showMessage(String errorMsg) {
        // Handles a failed next-page load: the adapter footer moves to its failed state and the
        // message is toasted.
        adapter.loadMoreComplete();
        adapter.loadMoreFail();
        toast(errorMsg);
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // BaseQuickAdapter treats null data as an empty list, so the adapter starts out empty
        // until the first page arrives.
        adapter = new FamilyAttentionListAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AttentionInfo attentionInfo = (AttentionInfo) baseQuickAdapter.getData().get(position);
                UserInfo user =new UserInfo();
                user.setUid(attentionInfo.getUid());
                user.setNick(attentionInfo.getNick());
                user.setAvatar(attentionInfo.getAvatar());
                activity.onUserSelected(user);
            }
        });
        adapter.setEnableLoadMore(true);
        // Bound to recyclerView, so BaseQuickAdapter requests the next page as the user scrolls to
        // the end of the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMvpPresenter().loadNextPage();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAttentions(List<AttentionInfo> attentionInfos) {
        refreshLayout.setRefreshing(false);
        // An empty first page shows the no-data view and leaves the adapter untouched, instead of
        // setting an empty list.
        if (!CollectionUtils.isEmpty(attentionInfos)) {
            adapter.setNewData(attentionInfos);
        } else {
            showNoData(getString(R.string.no_attention_text));
        }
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
        recyclerView = getView().findViewById(R.id.user_live_recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the adapter is empty, so coming back to this tab keeps the rows already
        // loaded.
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
        return R.layout.fragment_family_attention;
    }

    @Override
    public void appendAttentions(List<AttentionInfo> attentionInfos) {
        adapter.loadMoreComplete();
        if (!CollectionUtils.isEmpty(attentionInfos)) {
            adapter.addData(attentionInfos);
        } else {
            // An empty page ends paging, and passing true hides the end-of-list footer instead of
            // showing it.
            adapter.loadMoreEnd(true);
        }
    }

}
