/*
 * Shows gift-income bills for the selected day, 50 per page, through GiftIncomePresenter, which
 * replies with showIncomeList or showError. initiate binds the adapter to the shared items list,
 * makes load-more increment page, then requests page 1. Each reply's date-keyed maps are flattened
 * into a date header row followed by one normal row per record. A header is skipped when its key
 * equals the last row already shown, so a day split across two pages keeps one header.
 */
package com.pelmebex.moshen.bills.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.IncomeInfo;
import com.pelmebex.core.bills.bean.IncomeListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bills.adapter.BillBaseAdapter;
import com.pelmebex.moshen.bills.adapter.GiftIncomeAdapter;
import com.pelmebex.moshen.bills.contract.BillIncomeView;
import com.pelmebex.moshen.bills.presenter.GiftIncomePresenter;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@PresenterClass(GiftIncomePresenter.class)
public class GiftIncomeFragment extends BaseBillFragment<BillIncomeView, GiftIncomePresenter>
        implements BillIncomeView {
    private BillBaseAdapter adapter;

    private void reloadFirstPage() {
        page = 1;
        showLoading();
        loadData();
    }

    public static Fragment newInstance() {
        return new GiftIncomeFragment();
    }

    @Override
    public void scrollToTop() {
        // Guards calls made before the list view has been found; the scroll animates to the first
        // row.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void initiate() {
        super.initiate();
        adapter = new GiftIncomeAdapter(items);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; showError rolls it back if the request fails.
                page++;
                loadData();
            }
        }, recyclerView);
        adapter.addFooterView(View.inflate(getActivity(), R.layout.layout_bills_bottom, null));
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        reloadFirstPage();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData() {
        // Page size 50 matches the threshold checked in showIncomeList.
        getMvpPresenter().loadIncomeBills(page, 50, currentTime);
    }

    @Override
    public void showError(String error) {
        // A first-page failure shows the network error screen; a later failure undoes the
        // increment so retrying asks for the same page.
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showIncomeList(IncomeListInfo incomeListInfo) {
        // Every reply stops the pull-to-refresh spinner, whatever the page.
        refreshLayout.setRefreshing(false);
        if (incomeListInfo != null) {
            // On page 1 old rows are dropped and the adapter is re-bound to the emptied shared
            // list before new rows are added.
            if (page == 1) {
                hideStatus();
                items.clear();
                adapter.setNewData(items);
            } else {
                adapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> billList = incomeListInfo.getBillList();
            if (!billList.isEmpty()) {
                // Fixed at the size before this page, so the header check compares only with the
                // last row of earlier pages, not with rows built in this loop.
                int expIndex = items.size();
                List<BillItemEntity> billItemEntityList = new ArrayList<>();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<IncomeInfo>> map = billList.get(i);
                    for (String key : map.keySet()) {
                        List<IncomeInfo> expendInfoList = map.get(key);
                        if (!CollectionUtils.isEmpty(expendInfoList)) {
                            // Example: if the previous page ended on key K and this page starts
                            // with K, no header row is added before its records.
                            if (expIndex > 0) {
                                if (!TextUtils.equals(items.get(expIndex - 1).time,
                                        key)) {
                                    billItemEntityList.add(new BillItemEntity(
                                            1,
                                            key));
                                }
                            } else {
                                billItemEntityList.add(new BillItemEntity(BillItemEntity.ITEM_DATE,
                                        key));
                            }
                            for (IncomeInfo income : expendInfoList) {
                                BillItemEntity incomeItem = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                                incomeItem.mGiftInComeInfo = income;
                                // Each normal row keeps its date key so the next page's header
                                // check can read it.
                                incomeItem.time = key;
                                billItemEntityList.add(incomeItem);
                            }
                        }
                    }
                }
                // 首页不足 50 条，说明已经全部展示完了
                if (billItemEntityList.size() < 50 && page == 1) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.addData(billItemEntityList);
            } else {
                // An empty first page shows the empty state; an empty later page ends load-more.
                if (page == 1) {
                    showNoData(R.drawable.icon_common_failure, "仅支持查看3个月内记录");
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        // Returns the same layout the base class uses.
        return R.layout.fragment_gift_income;
    }
}
