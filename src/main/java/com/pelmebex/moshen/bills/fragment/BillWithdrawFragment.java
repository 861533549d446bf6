/*
 * Shows a paged list of withdrawal bill records from BillModel, with each day's entries under a
 * date header row. loadBills requests the page held in pageIndex, fifty per page, counted from
 * queryStartTime. handleBillsResult then passes the outcome to showIncomeList or showError.
 * Pull-to-refresh, the retry button and a TimedCounter event with count 0 each reset pageIndex to
 * 1 before loading, while the adapter's load-more callback increments it. showIncomeList replaces
 * the list on page 1 and appends on later pages. The EventBus subscription exists between onStart
 * and onStop, so the event handlers run only while the fragment is started.
 */
package com.pelmebex.moshen.bills.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.IncomeInfo;
import com.pelmebex.core.bills.bean.IncomeListInfo;
import com.pelmebex.core.bills.result.IncomedResult;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.bills.adapter.WithdrawBillsAdapter;
import com.pelmebex.moshen.binding.XRecyclerViewFragmentBinding;
import com.pelmebex.moshen.bills.model.CounterValue;
import com.pelmebex.moshen.bills.model.TimedCounter;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LayoutId(R.layout.fragment_xrexylerview)
public class BillWithdrawFragment extends BaseBindingFragment<XRecyclerViewFragmentBinding> {
    /**
     * Backing rows for the adapter, holding date headers and records together; cleared and reused
     * on each first-page load.
     */
    private List<BillItemEntity> billItems = new ArrayList();
    private WithdrawBillsAdapter billAdapter;
    private Context context;
    /**
     * Page to request next, starting at 1; load-more raises it before fetching, and showError
     * lowers it again if that page fails.
     */
    protected int pageIndex = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Time anchor sent with every request; starts as the creation time and is replaced when a
     * TimedCounter event arrives.
     */
    protected long queryStartTime = System.currentTimeMillis();


    public void showIncomeList(IncomeListInfo userDiamondInfo) {
        this.refreshLayout.setRefreshing(false);
        if (userDiamondInfo != null) {
            // Page 1 clears the shared list and hands it back to the adapter, while later pages
            // just end the adapter's loading state before rows are appended.
            if (this.pageIndex == 1) {
                hideStatus();
                this.billItems.clear();
                this.billAdapter.setNewData(this.billItems);
            } else {
                this.billAdapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> list = userDiamondInfo.getBillList();
            // An empty bill list on page 1 shows the empty-state view; on a later page it means
            // there are no more pages, so the load-more footer is ended.
            if (list.isEmpty()) {
                if (this.pageIndex == 1) {
                    showNoData(R.drawable.icon_common_failure, "仅支持查看3个月内记录");
                } else {
                    this.billAdapter.loadMoreEnd(true);
                }
            } else {
                // Captured before this batch is appended, so each date in the batch is compared
                // with the last row from earlier pages, not with rows built here; if the previous
                // page ended on date D and this page starts with D, no second D header appears.
                int size = this.billItems.size();
                List arrayList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, List<IncomeInfo>> map = list.get(i);
                    for (String str2 : map.keySet()) {
                        List<IncomeInfo> list2 = map.get(str2);
                        if (!CollectionUtils.isEmpty(list2)) {
                            // Add a date header unless this date continues the last loaded item
                            if (size > 0) {
                                if (!TextUtils.equals(this.billItems.get(size - 1).time, str2)) {
                                    arrayList.add(new BillItemEntity(BillItemEntity.ITEM_DATE, str2));
                                }
                            } else {
                                arrayList.add(new BillItemEntity(BillItemEntity.ITEM_DATE, str2));
                            }
                            // Each record becomes a normal row tagged with its date, and that tag
                            // is what the next page's header check reads.
                            for (IncomeInfo withdrawInfo : list2) {
                                BillItemEntity billItemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                                billItemEntity.mWithdrawInfo = withdrawInfo;
                                billItemEntity.time = str2;
                                arrayList.add(billItemEntity);
                            }
                        }
                    }
                }
                // The count includes date headers, so 30 records spread over 2 dates give 32 rows,
                // which is under 50 and turns load-more off for a first page.
                if (arrayList.size() < 50 && this.pageIndex == 1) {
                    this.billAdapter.setEnableLoadMore(false);
                }
                this.billAdapter.addData(arrayList);
            }
        }
    }

    public void showError(String str) {
        this.refreshLayout.setRefreshing(false);
        // A first-page failure shows the network-error status; a load-more failure steps pageIndex
        // back so the adapter's retry asks for the same page again.
        if (this.pageIndex == 1) {
            this.refreshLayout.setRefreshing(false);
            showNetworkErr();
            return;
        }
        this.pageIndex = this.pageIndex - 1;
        this.billAdapter.loadMoreFail();
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Given to the no-data view in showNoData as its retry action; reloads from page 1 with
        // the loading status shown.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillWithdrawFragment.this.pageIndex = 1;
                BillWithdrawFragment.this.showLoading();
                BillWithdrawFragment.this.loadBills();
            }
        };
    }

    @Override
    public void initiate() {
        // The adapter is built on billItems, the same list that showIncomeList clears and passes
        // back through setNewData on page 1.
        this.billAdapter = new WithdrawBillsAdapter(this.billItems);
        this.billAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                BillWithdrawFragment.this.pageIndex = BillWithdrawFragment.this.pageIndex + 1;
                BillWithdrawFragment.this.loadBills();
            }
        }, this.recyclerView);
        this.billAdapter.addFooterView(View.inflate(getActivity(), R.layout.layout_bills_bottom, null));
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        this.recyclerView.setAdapter(this.billAdapter);
        // First load of page 1, with the loading status shown until a result arrives.
        showLoading();
        loadBills();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for building the layout manager in initiate.
        this.context = getContext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateInfoEvent(TimedCounter timedCount) {
        // Only a count of 0 triggers a reload; it also replaces the query start time, so every
        // following page request uses the new anchor.
        if (timedCount != null && timedCount.count == 0) {
            this.queryStartTime = timedCount.time;
            this.pageIndex = 1;
            showLoading();
            loadBills();
        }
    }

    @Override
    public void onFindViews() {
        // Both views come from the binding; initiate and the refresh listener use them, so they
        // must be set before either runs.
        this.recyclerView = this.mBinding.recyclerView;
        this.refreshLayout = this.mBinding.refreshLayout;
    }

    @Override
    public void onSetListener() {
        // Pull-to-refresh restarts at page 1 without showLoading; the spinner is stopped in
        // showIncomeList or showError.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BillWithdrawFragment.this.pageIndex = 1;
                BillWithdrawFragment.this.loadBills();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the EventBus handlers below receive events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopEvent(CounterValue topEvent) {
        // Only a value of 0 scrolls the list back to the top; any exception from the scroll is
        // printed and does not propagate.
        if (topEvent != null && topEvent.value == 0) {
            try {
                this.recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void showNoData(View parentLayout, int drawableResId, CharSequence tips) {
        // Swaps status_layout for a large-image NoDataFragment whose retry reloads page 1; nothing
        // happens if the activity check fails, the parent is null, or status_layout is missing or
        // has no positive id. commitAllowingStateLoss lets the swap run even after the fragment's
        // state has been saved.
        if (checkActivityValid() && parentLayout != null) {
            android.view.View status_layout = parentLayout.findViewById(R.id.status_layout);
            if (status_layout != null && status_layout.getId() > 0) {
                BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, drawableResId, tips);
                fragment.setRetryListener(getLoadListener());
                getChildFragmentManager().beginTransaction().replace(status_layout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
            }
        }
    }

    @SuppressLint({"CheckResult"})
    private void loadBills() {
        // Fetches the current pageIndex with 50 records per page from queryStartTime;
        // bindToLifecycle ties the subscription to the fragment's lifecycle, and the callback gets
        // either a result or an error.
        BillModel.get().getWithdrawBills(this.pageIndex, 50, this.queryStartTime).compose(bindToLifecycle()).subscribe((result, t) -> handleBillsResult(result, t));
    }

    private void handleBillsResult(IncomedResult result, Throwable throwable) throws Exception {
        // A thrown error or an unsuccessful result goes to showError with its message; a
        // successful result's data goes to showIncomeList.
        if (throwable != null) {
            showError(throwable.getMessage());
        } else if (result == null || !result.isSuccess()) {
            if (result != null) {
                showError(result.getError());
            }
        } else {
            showIncomeList(result.getData());
        }
    }
}
