/*
 * Shows one type of radish money record page by page, grouped under date headers. initiate reads
 * the type from the arguments, builds the adapter with load-more and requests page 1; the
 * presenter answers through showRecordList or showError. The page counter, item list, selected
 * time and views are inherited from BaseBillFragment: load-more advances page before loading, a
 * failed later page steps it back, and showRecordList replaces the list on page 1 and appends
 * otherwise.
 */
package com.pelmebex.moshen.radish;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.RadishRecordInfo;
import com.pelmebex.core.bills.bean.RadishRecordListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bills.adapter.BillBaseAdapter;
import com.pelmebex.moshen.bills.fragment.BaseBillFragment;
import com.pelmebex.moshen.radish.record.RadishRecordView;
import com.pelmebex.moshen.radish.adapter.RadishRecordAdapter;
import com.pelmebex.moshen.radish.presenter.RadishRecordFrgPresenter;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:  萝卜钱明细
 */
@PresenterClass(RadishRecordFrgPresenter.class)
public class RadishRecordFragment extends BaseBillFragment<RadishRecordView, RadishRecordFrgPresenter>
        implements RadishRecordView {
    private BillBaseAdapter adapter;
    /**
     * Type sent to the presenter; 2 unless the arguments carry another value under type_radish.
     */
    private byte radishType = 2;

    public static Fragment newInstance(byte radishType) {
        Fragment fragment = new RadishRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("type_radish", radishType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initiate() {
        super.initiate();
        setDateBackground(ContextCompat.getColor(mContext, R.color.color_F8F9FB));
        Bundle args = getArguments();
        if (args != null) {
            // The default 2 matches the field's initial value, so a missing key changes nothing.
            radishType = args.getByte("type_radish", (byte) 2);
        }

        adapter = new RadishRecordAdapter(items, radishType);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before loading; showError steps it back if that page fails,
                // so the next load-more retries the same page.
                page++;
                loadData();
            }
        }, recyclerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        showLoading();
        loadData();
    }

    @Override
    public void loadData() {
        // Requests 50 records per page for the selected time and type.
        getMvpPresenter().loadRadishRecord(page, 50, selectedTime, radishType);
    }

    /**
     * A failure on the first page replaces the list with the network error view. Later pages step
     * the page number back and mark load-more as failed.
     */
    @Override
    public void showError(String error) {
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showRecordList(RadishRecordListInfo radishRecordListInfo) {
        refreshLayout.setRefreshing(false);
        // A null result only stops the refresh indicator.
        if (null == radishRecordListInfo)
            return;

        // Page 1 clears the shared items list and rebinds it; later pages only end the load-more
        // state before adding.
        if (page == 1) {
            hideStatus();
            items.clear();
            adapter.setNewData(items);
        } else {
            adapter.loadMoreComplete();
        }

        List<Map<String, List<RadishRecordInfo>>> billList = radishRecordListInfo.getBillList();
        if (!billList.isEmpty()) {
            // itemSize is taken before this page is added, so every group here is compared with
            // the last item of earlier pages.
            int itemSize = items.size();
            List<BillItemEntity> newItems = new ArrayList<>();
            for (int i = 0; i < billList.size(); i++) {
                Map<String, List<RadishRecordInfo>> map = billList.get(i);
                for (String key : map.keySet()) {
                    List<RadishRecordInfo> list = map.get(key);
                    if (CollectionUtils.isEmpty(list)) {
                        continue;
                    }
                    // 解决分页页与页之间相连日期
                    if (itemSize > 0) {
                        // A date header is skipped when the last existing item already carries
                        // this key, so a day split across pages keeps one header: if page 1 ends
                        // with records under key K and page 2 starts with K, page 2's records join
                        // K without a new header.
                        if (!TextUtils.equals(items.get(itemSize - 1).time, key)) {
                            newItems.add(new BillItemEntity(BillItemEntity.ITEM_DATE, key));
                        }
                    } else {
                        newItems.add(new BillItemEntity(BillItemEntity.ITEM_DATE, key));
                    }

                    for (int j = 0; j < list.size(); j++) {
                        BillItemEntity entity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                        entity.mRadishRecordInfo = list.get(j);
                        entity.time = key;
                        newItems.add(entity);
                    }
                }
            }

            // The count includes header rows, e.g. 30 records over 2 dates make 32 items, fewer
            // than 50, so load-more is switched off after page 1.
            if (newItems.size() < 50 && page == 1) {
                adapter.setEnableLoadMore(false);
            }

            adapter.addData(newItems);
        } else {
            if (page == 1) {
                showNoData(R.drawable.icon_common_failure, mContext.getString(R.string.tips_radish_record_empty));
            } else {
                // An empty later page ends load-more with the end footer hidden.
                adapter.loadMoreEnd(true);
            }
        }
    }
}
