/*
 * Shows gift-expense bills for the selected day, 50 per page, through GiftOutputPresenter, which
 * replies with showExpendList or showError. initiate binds the adapter to the shared items list,
 * makes load-more increment page, then requests page 1. Each reply is a list of maps from a date
 * key to records, flattened into a date header row followed by one normal row per record. A header
 * is skipped when its key equals the last row already shown, so a day split across two pages keeps
 * one header.
 */
package com.pelmebex.moshen.bills.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.ExpendInfo;
import com.pelmebex.core.bills.bean.ExpendListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bills.adapter.BillBaseAdapter;
import com.pelmebex.moshen.bills.adapter.GiftExpendAdapter;
import com.pelmebex.moshen.bills.contract.BillExpendView;
import com.pelmebex.moshen.bills.presenter.GiftOutputPresenter;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@PresenterClass(GiftOutputPresenter.class)
public class GiftExpendFragment extends BaseBillFragment<BillExpendView, GiftOutputPresenter>
        implements BillExpendView {

    private BillBaseAdapter adapter;

    private void reloadFirstPage() {
        page = 1;
        showLoading();
        loadData();
    }

    public static Fragment newInstance() {
        return new GiftExpendFragment();
    }


    @Override
    public void showExpendList(ExpendListInfo expendListInfo) {
        // Every reply stops the pull-to-refresh spinner, whatever the page.
        refreshLayout.setRefreshing(false);
        if (expendListInfo != null) {
            // On page 1 old rows are dropped and the adapter is re-bound to the emptied shared
            // list before new rows are added.
            if (page == 1) {
                hideStatus();
                items.clear();
                adapter.setNewData(items);
            } else {
                // Ends the footer's loading state for a later page.
                adapter.loadMoreComplete();
            }
            List<Map<String, List<ExpendInfo>>> billList = expendListInfo.getBillList();
            // 不为空则展示
            if (!billList.isEmpty()) {
                List<BillItemEntity> billItemEntityList = new ArrayList<>();
                // Fixed at the size before this page, so the header check looks only at the last
                // row from earlier pages, never at rows built in this loop.
                int expIndex = items.size();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<ExpendInfo>> map = billList.get(i);
                    for (String key : map.keySet()) {
                        List<ExpendInfo> expendInfoList = map.get(key);
                        if (!CollectionUtils.isEmpty(expendInfoList)) {
                            // Example: if the previous page ended with a row whose time is key K
                            // and this page starts with K, its records follow directly with no new
                            // header.
                            if (expIndex > 0) {
                                if (!TextUtils.equals(items.get(expIndex - 1).time,
                                        key)) {
                                    billItemEntityList.add(new BillItemEntity(BillItemEntity.ITEM_DATE,
                                            key));
                                }
                            } else {
                                billItemEntityList.add(new BillItemEntity(BillItemEntity.ITEM_DATE,
                                        key));
                            }
                            for (ExpendInfo expend : expendInfoList) {
                                BillItemEntity expendItem = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                                // Each normal row keeps its date key so the next page can compare
                                // against it.
                                expendItem.time = key;
                                expendItem.mGiftExpendInfo = expend;
                                billItemEntityList.add(expendItem);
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
    public void initiate() {
        super.initiate();
        adapter = new GiftExpendAdapter(items);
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
        // Page size 50 matches the threshold checked in showExpendList.
        getMvpPresenter().loadOutputBills(page, 50, currentTime);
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
}
