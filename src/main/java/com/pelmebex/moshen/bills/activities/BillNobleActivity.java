/*
 * Shows the noble-purchase bill list. It uses its own NobleBillAdapter, held in nobleAdapter,
 * while sharing billItems, paging and the date bar with the base. initData creates the adapter,
 * shows loading and requests the first page for selectedTime. Each result passes through
 * handleNobleResult to showNobleBills. showNobleBills replaces rows on page 1 and appends on later
 * pages, inserting a date header before each new day. Reaching the list end calls loadNextPage,
 * and the go-to-top button scrolls back to the first row.
 */
package com.pelmebex.moshen.bills.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.NobleBillListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bills.adapter.NobleBillAdapter;
import com.pelmebex.moshen.binding.ActivityBillsBinding;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@LayoutId(R.layout.activity_bills)
public class BillNobleActivity extends BillBaseActivity<ActivityBillsBinding> {
    private ImageView gotoTopButton;
    /**
     * Held apart from the base billAdapter; every list update in this class goes through this
     * field.
     */
    private NobleBillAdapter nobleAdapter;

    //加载开通贵族列表或者错误提示
    private void handleNobleResult(NobleBillListInfo nobleInfo, Throwable throwable) throws Exception {
        // No success flag is checked: any non-null result is shown, and a null one without an
        // error leaves the screen as it is.
        if (throwable != null) {
            onRequestFailed(throwable.getMessage());
        } else {
            showNobleBills(nobleInfo);
        }
    }

    //加载开通贵族列表下一页
    private void loadNextPage() {
        // Advances before the request, so page names the page being fetched when its result
        // arrives.
        page++;
        loadData();
    }

    //显示开通贵族列表
    public void showNobleBills(NobleBillListInfo data) {
        refreshLayout.setRefreshing(false);
        if (data != null) {
            // Page 1 empties billItems and hands it back to the adapter, leaving currentSize at 0
            // so each day group gets its own header.
            if (page == 1) {
                hideStatus();
                billItems.clear();
                nobleAdapter.setNewData(billItems);
            } else {
                nobleAdapter.loadMoreComplete();
            }
            List<Map<String, List<NobleBillListInfo.NobleBillInfo>>> billList = data.billList;
            if (!billList.isEmpty()) {
                List<BillItemEntity> billItemEntities = new ArrayList<>();
                // Taken once before the loop, so every group is compared with the last row shown
                // before this response.
                int currentSize = billItems.size();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<NobleBillListInfo.NobleBillInfo>> map = billList.get(i);
                    for (String time : map.keySet()) {
                        List<NobleBillListInfo.NobleBillInfo> beans = map.get(time);
                        if (CollectionUtils.isEmpty(beans))
                            continue;
                        // Example: if the rows end on day A and the response has days A and C, A's
                        // entries continue under the existing header while C gets a new one.
                        if (currentSize > 0) {
                            String existTime = billItems.get(currentSize - 1).time;
                            if (!TextUtils.equals(existTime, time)) {
                                billItemEntities.add(new BillItemEntity(BillItemEntity.ITEM_DATE, time));
                            }
                        } else {
                            billItemEntities.add(new BillItemEntity(BillItemEntity.ITEM_DATE, time));
                        }
                        for (NobleBillListInfo.NobleBillInfo nobleBillInfo : beans) {
                            BillItemEntity billItemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                            billItemEntity.nobleBillInfo = nobleBillInfo;
                            billItemEntity.time = time;
                            billItemEntities.add(billItemEntity);
                        }
                    }
                }
                // A first page under 50 rows turns off load-more.
                if (billItemEntities.size() < 50 && page == 1)
                    nobleAdapter.setEnableLoadMore(false);
                nobleAdapter.addData(billItemEntities);
            } else {
                if (page == 1) {
                    // Here the empty-state text comes from a string resource.
                    showNoData(R.drawable.icon_common_failure, getResources().getString(R.string.bill_no_data_text));
                } else {
                    nobleAdapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        nobleAdapter = new NobleBillAdapter(billItems);
        nobleAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(nobleAdapter);
        showLoading();
        loadData();

    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        // Only selectedTime and page are sent; the lifecycle-bound result goes to
        // handleNobleResult.
        BillModel.get().loadNobleBillRecords(selectedTime, page).compose(bindToLifecycle()).subscribe((nobleBillListInfo, throwable) -> {
            handleNobleResult(nobleBillListInfo, throwable);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate returns.
        initTitleBar(getString(R.string.bill_noble_open));
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        gotoTopButton = (ImageView) findViewById(R.id.iv_goto_top);
        gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Scroll failures are caught and printed, so a tap cannot crash the screen.
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
