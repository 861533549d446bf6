/*
 * Shows the weekly ranking of families in a pull-to-refresh list, with a title-bar action that
 * opens family search. The adapter starts empty. onResume fetches the list through
 * FamilyListPresenter only while the adapter holds no rows, and a pull does the same fetch. Both
 * callbacks stop the spinner and then fill the adapter, show the no-data state, or show the
 * network error. Tapping a row opens that family's home page by its id.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.family.bean.response.RankingFamilyInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.family.presenter.FamilyListPresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyWeeklyRankBoardAdapter;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@PresenterClass(FamilyListPresenter.class)
public class FamilyListActivity extends BaseMvpActivity implements MvpView, SwipeRefreshLayout.OnRefreshListener {

    private FamilyWeeklyRankBoardAdapter rankAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        initTitleBar(getString(R.string.family_weekly_rank_board));
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_family_list_search) {
            @Override
            public void performAction(View view) {
                FamilySearchActivity.start(FamilyListActivity.this);
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // Adds the divider only when none is attached, so the spacing is not applied twice.
        if (recyclerView.getItemDecorationCount() == 0) {
            int space;
            // 16dp turned into pixels for the density (for example 48px at 3x) and passed as both
            // of the last two spacing arguments.
            space = DensityUtils.dip2px(this, 16.0F);
            recyclerView.addItemDecoration(new SpaceItemDecoration(
                    getResources().getColor(R.color.color_F1F1F1),
                    0,
                    1,
                    false,
                    space,
                    space));
        }

        // Starts with no data, so getData() is empty until the first response arrives; that is
        // what onResume checks.
        rankAdapter = new FamilyWeeklyRankBoardAdapter(this, null);
        rankAdapter.setOnItemClickListener((adapter, view, position) -> openFamilyHome(adapter, view, position));
        // The whole ranking comes in one response, so there is no paging footer.
        rankAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(rankAdapter);
    }

    /**
     * The position indexes the adapter's current list, so it must match the last list given to
     * setNewData.
     */
    private void openFamilyHome(BaseQuickAdapter adapter, View view, int position) {
        List<RankingFamilyInfo> rankingFamilyInfoList = rankAdapter.getData();
        FamilyHomeActivity.start(this, rankingFamilyInfoList.get(position).getId());
    }


    /**
     * Pull-to-refresh: the spinner is already on, so each callback only turns it off before
     * updating.
     */
    @Override
    public void onRefresh() {
        ((FamilyListPresenter) getMvpPresenter()).getRankingList().subscribe(new SingleObserver<List<RankingFamilyInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(List<RankingFamilyInfo> familyInfoList) {
                refreshLayout.setRefreshing(false);
                // A null or empty response shows the no-data state and leaves the adapter
                // untouched.
                if (null != familyInfoList && familyInfoList.size() > 0) {
                    hideStatus();
                    rankAdapter.setNewData(familyInfoList);
                    rankAdapter.notifyDataSetChanged();
                } else {
                    showNoData();
                }

            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                // The error state and the toast together show both that the load failed and why.
                showNetworkErr();
                toast(e.getMessage());
            }
        });
    }


    /**
     * Loads only while the list is empty, so coming back from a family page keeps the rows already
     * shown; super.onResume runs in both branches before anything else.
     */
    @Override
    protected void onResume() {
        if (CollectionUtils.isEmpty(rankAdapter.getData())) {
            super.onResume();
            // Turned on by hand because setRefreshing does not call onRefresh, which is why the
            // request is repeated here rather than shared.
            refreshLayout.setRefreshing(true);
            ((FamilyListPresenter) getMvpPresenter()).getRankingList().subscribe(new SingleObserver<List<RankingFamilyInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onSuccess(List<RankingFamilyInfo> familyInfoList) {
                    refreshLayout.setRefreshing(false);
                    if (null != familyInfoList && familyInfoList.size() > 0) {
                        hideStatus();
                        rankAdapter.setNewData(familyInfoList);
                        rankAdapter.notifyDataSetChanged();
                    } else {
                        showNoData();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.setRefreshing(false);
                    showNetworkErr();
                    toast(e.getMessage());
                }
            });
        } else {
            super.onResume();
        }
    }
}
