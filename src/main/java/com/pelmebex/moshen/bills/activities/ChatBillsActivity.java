/*
 * Shows chat income records as a paged list, fetched fifty at a time for the selected time, with a
 * date row above each group. loadData fetches the current page. handleResult routes errors to
 * onRequestFailed and routes data to showIncomeList, which flattens the date-keyed groups into
 * adapter rows. initData builds the adapter over the shared billItems list, makes load-more raise
 * the page and reload, and triggers the first load. initTitleBar is not overridden here, so the
 * inherited title bar setup applies.
 */
package com.pelmebex.moshen.bills.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.IncomeInfo;
import com.pelmebex.core.bills.bean.IncomeListInfo;
import com.pelmebex.core.bills.result.IncomedResult;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.binding.ActivityBillsBinding;
import com.pelmebex.moshen.bills.adapter.ChatBillsAdapter;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@LayoutId(R.layout.activity_bills)
public class ChatBillsActivity extends BillBaseActivity<ActivityBillsBinding> {
    private ImageView goToTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.menu_my_auction));
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // 置顶按钮
        goToTopView = (ImageView) findViewById(R.id.iv_goto_top);
        goToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Exceptions from the scroll are printed and go no further than this handler.
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        // The page size of 50 here is the threshold showIncomeList checks on the first page.
        // bindToLifecycle binds the request to this activity's lifecycle.
        BillModel.get().getChatBills(page, 50, selectedTime)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> handleResult(result, throwable));
    }

    /**
     * When the throwable and the result are both null, neither rows nor an error are shown.
     */
    private void handleResult(IncomedResult result, Throwable throwable) throws Exception {
        if (throwable!=null) {
            onRequestFailed(throwable.getMessage());
        } else {
            if (result!=null && result.isSuccess()) {
                showIncomeList(result.getData());
            } else if (result!=null) {
                onRequestFailed(result.getError());
            }
        }
    }

    public void showIncomeList(IncomeListInfo expendListInfo) {
        // The spinner is stopped even for a null payload, which otherwise changes nothing.
        refreshLayout.setRefreshing(false);
        if(expendListInfo != null){
            if(page==1){
                hideStatus();
                billItems.clear();
                // Handing the cleared list back to the adapter makes a reload start from an empty
                // list; later pages keep the existing rows.
                billAdapter.setNewData(billItems);
            }else {
                billAdapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> billList = expendListInfo.getBillList();
            if (!billList.isEmpty()) {
                // Because size is fixed before the loop, a group's date row is dropped only when
                // its key equals the time of the last row from earlier pages. Example: with last
                // loaded time T and new keys T and U, T's records continue the old group and U
                // gets a date row.
                int size = billItems.size();//当前已经加载多少条
                List<BillItemEntity> itemEntities = new ArrayList<>();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<IncomeInfo>> expendInfoMap = billList.get(i);
                    for (String time : expendInfoMap.keySet()) {
                        List<IncomeInfo> expendInfos = expendInfoMap.get(time);
                        if (CollectionUtils.isEmpty(expendInfos)) continue;
                        if (size > 0) {
                            BillItemEntity item = billItems.get(size - 1);
                            if (!TextUtils.equals(item.time, time)) {
                                BillItemEntity  itemEntity = new BillItemEntity(BillItemEntity.ITEM_DATE,time);
                                itemEntities.add(itemEntity);
                            }
                        } else {
                            BillItemEntity itemEntity = new BillItemEntity(BillItemEntity.ITEM_DATE,time);
                            itemEntities.add(itemEntity);
                        }
                        for (IncomeInfo incomeInfo : expendInfos) {
                            BillItemEntity itemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                            // Each row carries the income record and its group key, and that key
                            // is what the next page's header check compares.
                            itemEntity.mChatInComeInfo = (incomeInfo);
                            itemEntity.time = time;
                            itemEntities.add(itemEntity);
                        }
                    }
                }
                //最初，自动更新-以及加载了所有的数据
                if (itemEntities.size() < 50 && page == 1) {
                    billAdapter.setEnableLoadMore(false);
                }
                billAdapter.addData(itemEntities);
            } else if (page == 1) {
                // An empty first page shows only the no-data text from resources, with no icon.
                showNoData(getResources().getString(R.string.bill_no_data_text));
            } else {
                // An empty later page ends load-more and hides the load-more view.
                billAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        billAdapter = new ChatBillsAdapter(billItems);

        billAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                // The page is increased before the request; if the request fails, onRequestFailed
                // steps it back so the same page is tried again.
                page++;
                loadData();

            }
        }, recyclerView);

        // Unlike the recharge list, no footer layout is added before the adapter is attached.
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(billAdapter);

        showLoading();
        loadData();
    }

}
