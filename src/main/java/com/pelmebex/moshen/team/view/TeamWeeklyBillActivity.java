/*
 * Shows a team's weekly currency bill: a header with the week and total amounts, plus a paged list
 * of this week's transaction records with pull-to-refresh and load-more. page is the shared
 * cursor. refresh resets it to 1, each non-empty response advances it, and loadBills always
 * requests the current page, so onBillLoaded uses page to decide whether to replace or append
 * rows. Every onResume reloads from the first page, and the header's search entry opens
 * TeamWeeklyBillSearchActivity for the same team.
 */
package com.pelmebex.moshen.team.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.team.bean.TeamTransactionInfo;
import com.pelmebex.core.team.bean.TeamTransactionRecordInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.TeamWeeklyBillBinding;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.team.adapter.TeamWeeklyBillAdapter;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@LayoutId(R.layout.activity_team_weekly_bill)
public class TeamWeeklyBillActivity extends BaseBindingActivity<TeamWeeklyBillBinding> implements OnRefreshLoadMoreListener {
    private String teamId;

    private TeamViewModel teamBillModel;
    private TeamWeeklyBillAdapter adapter;
    private View headerView;
    private View emptyView;

    /**
     * Next page to request, starting at 1; only a response that carries records moves it forward.
     */
    private int page = 1;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamWeeklyBillActivity.class);
        intent.putExtra("EXTRA_ID", teamId);
        context.startActivity(intent);
    }

    /**
     * Called after every response. A successful page has already advanced page, so only an empty
     * or failed first-page load reaches the first branch, which shows the empty view and turns
     * load-more off. Every other case just ends the load-more animation.
     */
    private void updateLoadState() {
        // load state
        if (this.page == 1) {
            mBinding.refreshLayout.finishRefresh();
            adapter.setEmptyView(emptyView);
            adapter.setEnableLoadMore(false);
            mBinding.refreshLayout.setEnableLoadMore(false);
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    private void refresh() {
        this.page = 1;
        loadBills();
    }

    /**
     * A failed request only ends the loading state.
     */
    private void onBillLoaded(TeamTransactionInfo transaction, Throwable throwable) throws Exception {
        if (throwable != null || transaction == null) {
            updateLoadState();
            return;
        }
        // The header amounts are refreshed on every successful response, including later pages.
        showSummary(NumberFormatUtil.format(transaction.getWeekAmount()),
                NumberFormatUtil.format(transaction.getTotalAmount()));

        List<TeamTransactionRecordInfo> records = transaction.getWeekRecords();
        if (!CollectionUtils.isEmpty(records)) {
            adapter.setEnableLoadMore(true);
            mBinding.refreshLayout.setEnableLoadMore(true);
            // Example: a refresh at page 1 that returns 20 records replaces the data and sets page
            // to 2, so the updateLoadState call below takes its finishLoadMore branch. A following
            // load-more that returns nothing leaves page at 2 and only finishes loading.
            if (this.page == 1) {
                adapter.setNewData(records);
                mBinding.refreshLayout.finishRefresh();
            } else {
                adapter.addData(records);
                mBinding.refreshLayout.finishLoadMore();
            }
            this.page++;
        }
        updateLoadState();
    }

    private void loadBills() {
        // Work is subscribed on the computation scheduler and results are delivered on the main
        // thread, where the adapter and refresh layout are touched; bindToLifecycle ties the
        // request to this activity's lifecycle.
        teamBillModel.queryTransactionRecords(teamId, this.page)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((info, throwable) -> onBillLoaded(info, throwable));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.refreshLayout.finishLoadMore();
            return;
        }
        // With no rows loaded there is nothing to continue from, so load-more stops instead of
        // sending a request.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            mBinding.refreshLayout.finishLoadMore();
        } else {
            loadBills();
        }
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_team_statistics));

        // Team id passed by start under "EXTRA_ID"; it is sent with every page request and handed
        // on to the search screen.
        teamId = getIntent().getStringExtra("EXTRA_ID");

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TeamWeeklyBillAdapter(this);
        adapter.setEnableLoadMore(true);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(this);

        teamBillModel = new TeamViewModel();
        mBinding.setClickListener(this);

        // The empty view is inflated without a parent, so its layout params are set by hand;
        // setHeaderAndEmpty keeps the summary header visible while the empty view is shown.
        emptyView = LayoutInflater.from(this).inflate(R.layout.fragment_no_data, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(layoutParams);

        headerView = LayoutInflater.from(this).inflate(R.layout.header_team_currency_bill, null, false);
        adapter.setHeaderView(headerView);
        adapter.setHeaderAndEmpty(true);

        View searchButton = headerView.findViewById(R.id.ll_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.refreshLayout.finishRefresh();
            return;
        }
        refresh();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_search) {
            TeamWeeklyBillSearchActivity.start(this, teamId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Reads the currency name from the user's family on each call and appends it to the income
     * text; the amounts arrive already formatted by NumberFormatUtil.
     */
    public void showSummary(String balance, String income) {
        String moneyName = FamilyModel.Instance().getMyFamily().getMoneyName();

        TextView weeklyBillTimeText = headerView.findViewById(R.id.tv_team_currency_weekly_bill);
        weeklyBillTimeText.setText(getString(R.string.text_team_currency_weekly_bill, moneyName));

        TextView balanceText = headerView.findViewById(R.id.tv_team_currency_balance);
        balanceText.setText(balance);

        TextView incomeText = headerView.findViewById(R.id.tv_team_currency_income);
        incomeText.setText(income + moneyName);
    }
}
