/*
 * Shows a three-column grid of new users with pull-to-refresh and load-more, both driven by Single
 * streams from NewUserListPresenter. A refresh replaces the adapter data and a load-more appends
 * to it. An empty refresh shows the no-data view, and an empty next page ends load-more. onResume
 * and onReloadDate both turn the spinner on and then call onRefresh, which always turns it off
 * when its stream finishes.
 */
package com.pelmebex.moshen.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.home.adapter.FindNewUserListAdapter;
import com.pelmebex.moshen.home.presenter.NewUserListPresenter;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.GridSpacingItemDecoration2;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.List;

@PresenterClass(NewUserListPresenter.class)
public class NewUserListActivity extends BaseMvpActivity implements MvpView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FindNewUserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_list);
        initTitleBar(getString(R.string.find_newer_list_title));
        refreshLayout = findViewById(R.id.srl_refresh_container);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // Item spacing is given in dp and converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(DensityUtil.dip2px(this,10),DensityUtil.dip2px(this,20),false));
        // The adapter starts with no data, so the first onResume finds it empty and starts the
        // initial refresh.
        adapter = new FindNewUserListAdapter(this,null);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {

        ((NewUserListPresenter)getMvpPresenter()).loadNextPage().subscribe(new SingleObserver<List<UserInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                // An empty or null page ends load-more through loadMoreEnd(true); otherwise the
                // rows are appended and the footer is reset for the next request.
                if (CollectionUtils.isEmpty(userInfos)){
                    adapter.loadMoreEnd(true);
                }else {
                    adapter.addData(userInfos);
                    adapter.loadMoreComplete();
                }
            }

            // On error the load-more state is marked as failed and a toast is shown.
            @Override
            public void onError(Throwable e) {
                adapter.loadMoreFail();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {

        ((NewUserListPresenter)getMvpPresenter()).reloadPage().doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                refreshLayout.setRefreshing(false);
            }
        }).subscribe(new SingleObserver<List<UserInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                // An empty result only shows the no-data view and leaves any rows already in the
                // adapter as they are.
                if (CollectionUtils.isEmpty(userInfos)){
                    showNoData();
                }else {
                    adapter.setNewData(userInfos);
                }

            }

            @Override
            public void onError(Throwable e) {
                // The network error view is shown; onReloadDate below restarts the refresh when
                // the base class calls it.
                showNetworkErr();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        // The spinner is turned on by hand because onRefresh was not triggered by a pull gesture.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only while nothing is loaded, so returning to the screen keeps pages already
        // shown; e.g. after a first load of 12 users, resuming does not reload.
        if (CollectionUtils.isEmpty(adapter.getData())){
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
