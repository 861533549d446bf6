/*
 * Shows the family plaza, a weekly family ranking loaded from the presenter's loadRankingList. The
 * ranking loads once on the first resume with the spinner shown, and again on every swipe refresh.
 * Success or error, the spinner is turned off after the request ends. An empty ranking hides both
 * the list container and the "more" button. Otherwise the rows go to the adapter, and "more" is
 * hidden when the server count is 6 or less. Tapping a row opens that family's home page; "more"
 * opens the full family list, and the title bar icon opens family search.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.family.bean.response.RankingFamilyInfo;
import com.pelmebex.core.family.bean.response.RespFamilyRankList;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.family.presenter.FamilyPlazaPresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyWeeklyRankBoardAdapter;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.moshen.ui.widget.recyclerview.layoutmanager.FullyLinearLayoutManager;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * <p> 家族广场 </p>
 */
@PresenterClass(FamilyPlazaPresenter.class)
public class FamilyPlazaActivity extends BaseMvpActivity implements MvpView, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout familyContainer;

    private FamilyWeeklyRankBoardAdapter rankAdapter;

    private TextView moreButton;

    private SwipeRefreshLayout refreshLayout;

    /**
     * True until the first onResume; later resumes do not reload, and swipe refresh is the only
     * way to refetch.
     */
    private boolean shouldLoad = true;

    public static void start(Context context) {
        // Logs the plaza click event before the screen opens.
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), "family_familySquare_click", "家族广场", null);
        context.startActivity(new Intent(context, FamilyPlazaActivity.class));
    }

    private void loadData() {
        ((FamilyPlazaPresenter) getMvpPresenter()).loadRankingList()
                .doAfterTerminate(() -> hideRefresh())
                .subscribe(new SingleObserver<RespFamilyRankList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(RespFamilyRankList data) {
                        if (CollectionUtils.isEmpty(data.getFamilys())) {
                            familyContainer.setVisibility(View.GONE);
                            moreButton.setVisibility(View.GONE);
                        } else {
                            familyContainer.setVisibility(View.VISIBLE);
                            // This method only ever hides moreButton. A count of 6 hides it; with
                            // 7 its visibility is left as the layout or an earlier load set it.
                            // The threshold uses the server's total, not the number of returned
                            // rows.
                            if (data.getCount() <= 6) {
                                moreButton.setVisibility(View.GONE);
                            }
                            rankAdapter.setNewData(data.getFamilys());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Declared to throw Exception so it fits the RxJava Action used in doAfterTerminate.
     */
    private void hideRefresh() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes straight into the adapter's data list, and the selected family's id
        // is passed to its home page.
        List<RankingFamilyInfo> data = adapter.getData();
        RankingFamilyInfo rprCardInfo = data.get(position);
        FamilyHomeActivity.start(this, rprCardInfo.getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == moreButton.getId()) {
            FamilyListActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_plaza);
        initTitleBar(getString(R.string.family_plaza));
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_family_list_search) {
            @Override
            public void performAction(View view) {
                FamilySearchActivity.start(FamilyPlazaActivity.this);
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_container);
        familyContainer = (LinearLayout) findViewById(R.id.ll_family_container);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        moreButton = (TextView) findViewById(R.id.tv_get_more);

        refreshLayout.setOnRefreshListener(this);
        // With no item animator, setNewData on refresh redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        // Not focusable, so the nested list does not take focus and scroll the page to itself on
        // layout.
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            // The 16dp inset is converted to pixels and used for both horizontal sides of each
            // divider.
            int horizontalSpace = DensityUtils.dip2px(this, 16.0F);
            recyclerView.addItemDecoration(new SpaceItemDecoration(getResources()
                    .getColor(R.color.color_F1F1F1), 0, 1, false,
                    horizontalSpace, horizontalSpace));
        }
        rankAdapter = new FamilyWeeklyRankBoardAdapter(this, null);
        rankAdapter.setOnItemClickListener((adapter, view, position) -> onRankItemClick(adapter, view, position));
        recyclerView.setAdapter(rankAdapter);

        moreButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so returning from a family page or the family list
        // keeps the current ranking. The spinner is set by hand here because no swipe gesture
        // started it.
        if (shouldLoad) {
            shouldLoad = false;
            refreshLayout.setRefreshing(true);
            loadData();
        }
    }
}
