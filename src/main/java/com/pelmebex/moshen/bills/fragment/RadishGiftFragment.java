/*
 * Shows a paged, date-grouped list of gift records of one gift type, with RadishGiftPresenter as
 * the presenter. loadData asks the presenter for the current page, fifty per page, from the
 * inherited selectedTime and giftType. Results come in through the view callbacks showRadishGifts
 * and showError. The inherited page, items, recyclerView and refreshLayout are shared with the
 * base fragment. Page 1 replaces the list, later pages append to it, and a failed later page rolls
 * page back.
 */
package com.pelmebex.moshen.bills.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.RadishGiftInfo;
import com.pelmebex.core.bills.bean.RadishGiftListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bills.adapter.BillBaseAdapter;
import com.pelmebex.moshen.bills.adapter.RadishGiftAdapter;
import com.pelmebex.moshen.bills.contract.RadishGiftView;
import com.pelmebex.moshen.bills.presenter.RadishGiftPresenter;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@PresenterClass(RadishGiftPresenter.class)
public class RadishGiftFragment extends BaseBillFragment<RadishGiftView, RadishGiftPresenter> implements RadishGiftView {
    /**
     * Gift type sent with each request and given to the adapter; stays 2 unless the type_radish
     * argument supplies another value.
     */
    private byte giftType = (byte) 2;
    private BillBaseAdapter adapter;

    @Override
    public void scrollToTop() {
        // Skipped when recyclerView has not been set yet.
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    private void refreshData() {
        // Restarts at page 1 with the loading status shown; initiate uses this for the first load.
        this.page = 1;
        showLoading();
        loadData();
    }

    @Override
    public void showRadishGifts(RadishGiftListInfo radishGiftInfo) {
        this.refreshLayout.setRefreshing(false);
        if (radishGiftInfo != null) {
            // On page 1 the shared items list is cleared and given back to the adapter; later
            // pages just end the adapter's loading state.
            if (this.page == 1) {
                hideStatus();
                this.items.clear();
                this.adapter.setNewData(this.items);
            } else {
                this.adapter.loadMoreComplete();
            }
            List<Map<String, List<RadishGiftInfo>>> list = radishGiftInfo.getBillList();
            // Empty on page 1 shows the empty-state view; empty on a later page ends load-more
            // because no pages remain.
            if (list.isEmpty()) {
                if (this.page == 1) {
                    showNoData(R.drawable.icon_common_failure, "哼，你们不爱我了，一个礼物都没有");
                } else {
                    this.adapter.loadMoreEnd(true);
                }
            } else {
                // Read before anything is appended, so each date in this batch is checked against
                // the last row from earlier pages only; a page that continues the previous page's
                // last date gets no repeated header.
                int size = this.items.size();
                List arrayList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, List<RadishGiftInfo>> map = list.get(i);
                    for (String str2 : map.keySet()) {
                        List<RadishGiftInfo> list2 = map.get(str2);
                        if (!CollectionUtils.isEmpty(list2)) {
                            // Add a date header unless this date continues the last loaded item
                            if (size > 0) {
                                if (!TextUtils.equals(this.items.get(size - 1).time, str2)) {
                                    arrayList.add(new BillItemEntity(BillItemEntity.ITEM_DATE, str2));
                                }
                            } else {
                                arrayList.add(new BillItemEntity(BillItemEntity.ITEM_DATE, str2));
                            }
                            for (RadishGiftInfo radishGiftInfo2 : list2) {
                                BillItemEntity billItemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                                billItemEntity.mRadishGiftInfo = radishGiftInfo2;
                                billItemEntity.time = str2;
                                arrayList.add(billItemEntity);
                            }
                        }
                    }
                }
                // Date headers count as rows here, so a first page of 40 records on 3 dates gives
                // 43 rows and disables load-more.
                if (arrayList.size() < 50 && this.page == 1) {
                    this.adapter.setEnableLoadMore(false);
                }
                this.adapter.addData(arrayList);
            }
        }
    }

    @Override
    public void showError(String str) {
        // A first-page failure shows the network-error status; a later failure undoes the page
        // increment made by the load-more listener.
        if (this.page == 1) {
            showNetworkErr();
        } else {
            this.page--;
            this.adapter.loadMoreFail();
        }
    }

    @Override
    public void initiate() {
        super.initiate();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments or a missing key keep type 2.
            this.giftType = arguments.getByte("type_radish", (byte) 2);
        }
        // Built after giftType is read, so the adapter receives the argument's value rather than
        // the default.
        this.adapter = new RadishGiftAdapter(this.items, this.giftType);
        // Each load-more request advances the page before fetching, and showError rolls the page
        // back on failure, so a retry asks for the same page again.
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                RadishGiftFragment.this.page = RadishGiftFragment.this.page + 1;
                RadishGiftFragment.this.loadData();
            }
        }, this.recyclerView);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this.mContext);
        this.recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        refreshData();
    }

    @Override
    public void loadData() {
        // Requests the current page, 50 records per page, for selectedTime and giftType.
        getMvpPresenter().loadRadishRecords(this.page, 50, this.selectedTime, this.giftType);
    }

    public static Fragment newInstance(byte giftType) {
        // Stores giftType under type_radish for initiate to read back; fragment arguments are kept
        // by the framework when the fragment is recreated, so the type persists.
        Fragment fragment = new RadishGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type_radish", giftType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
