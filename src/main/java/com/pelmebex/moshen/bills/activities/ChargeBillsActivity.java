/*
 * Shows recharge records as a paged list, fetched fifty at a time for the selected time and
 * grouped under date rows. loadData requests the current page. handleResult sends a failure
 * message to onRequestFailed and sends the data to showExpendList. showExpendList turns each
 * date-keyed group into one date row plus one row per record. initData builds the adapter over the
 * shared billItems list, makes load-more raise the page and reload, then starts the first load.
 * The title bar offers back and a shortcut to the recharge screen.
 */
package com.pelmebex.moshen.bills.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.ExpendInfo;
import com.pelmebex.core.bills.bean.ExpendListInfo;
import com.pelmebex.core.bills.result.ChargeResult;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.binding.ActivityBillsBinding;
import com.pelmebex.moshen.bills.adapter.ChargeBillsAdapter;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>充值流水</p>
 */
@LayoutId(R.layout.activity_bills)
public class ChargeBillsActivity extends BillBaseActivity<ActivityBillsBinding> {
    private TitleBar titleBar;
    private ImageView goToTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles the screen with the fixed recharge-records text rather than a string resource.
        initTitleBar("充值记录");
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
                    // Any exception from the scroll is printed and dropped instead of being passed
                    // on from the click handler.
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
        // Uses a page size of 50, the same figure showExpendList checks to decide that the first
        // page was also the last. bindToLifecycle ties the request to this activity's lifecycle.
        BillModel.get().getChargeBills(page, 50, selectedTime)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> handleResult(result, throwable));
    }

    /**
     * A throwable takes priority over any result, and an unsuccessful result reports its error
     * text. When both the result and the throwable are null, nothing here changes the screen.
     */
    private void handleResult(ChargeResult result, Throwable throwable) throws Exception {
        if (throwable!=null) {
            onRequestFailed(throwable.getMessage());
        } else {
            if (result!=null && result.isSuccess()) {
                showExpendList(result.getData());
            } else if (result!=null) {
                onRequestFailed(result.getError());
            }
        }
    }

    public void showExpendList(ExpendListInfo expendListInfo) {
        // The refresh spinner stops on every response, even when the payload is null and nothing
        // else happens.
        refreshLayout.setRefreshing(false);
        if(expendListInfo != null){
            // Page one replaces the list: the status view is hidden and the shared list is emptied
            // and handed back to the adapter. Later pages only close the running load-more before
            // rows are appended.
            if(page==1){
                hideStatus();
                billItems.clear();
                billAdapter.setNewData(billItems);
            }else {
                billAdapter.loadMoreComplete();
            }
            List<Map<String, List<ExpendInfo>>> billList = expendListInfo.getBillList();
            if (!billList.isEmpty()) {
                // size is read once, so every group on this page is compared with the last row
                // from earlier pages, never with rows built in this batch.
                int size = billItems.size();//当前已经加载多少条
                List<BillItemEntity> itemEntities = new ArrayList<>();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<ExpendInfo>> expendInfoMap = billList.get(i);
                    for (String time : expendInfoMap.keySet()) {
                        List<ExpendInfo> expendInfos = expendInfoMap.get(time);
                        // Keys with an empty record list add no date row and no record rows.
                        if (CollectionUtils.isEmpty(expendInfos)) continue;
                        // The date row is left out only when the key equals the time of that last
                        // earlier row, so the group continues across the page break. Example: the
                        // last loaded row has time A and this page holds keys A and B. A's records
                        // are appended under the existing header and only B gets a new date row.
                        // On page one size is 0, so every key gets a header.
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
                        for (ExpendInfo expendInfo : expendInfos) {
                            BillItemEntity itemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                            // Each record row keeps its group key in time, and the next page's
                            // header check reads that key.
                            itemEntity.mChargeExpendInfo = (expendInfo);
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
                // An empty first page shows the failure icon with the notice that only records
                // from the last three months can be viewed.
                showNoData(R.drawable.icon_common_failure, "仅支持查看3个月内记录");
            } else {
                // An empty later page ends load-more; the true argument makes the adapter hide its
                // load-more view.
                billAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter must exist before any request is sent, because showExpendList calls
        // billAdapter as soon as a result arrives.
        billAdapter = new ChargeBillsAdapter(billItems);

        billAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request and onRequestFailed rolls it back if
                // the request fails.
                page++;
                loadData();
            }
        }, recyclerView);

        // A fixed bottom layout is added once as the adapter's footer, below all bill rows.
        View footView = View.inflate(context, R.layout.layout_bills_bottom, null);
        billAdapter.addFooterView(footView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(billAdapter);

        // The first request goes out only after the adapter, the load-more listener and the layout
        // manager are in place.
        showLoading();
        loadData();
    }

    @Override
    public void initTitleBar(String title) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.arrow_left);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        titleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        // A recharge text action in the title bar opens ChargeActivity over this screen.
        TitleBar.TextAction configAction = new TitleBar.TextAction("充值") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(activity, ChargeActivity.class));
            }
        };
        titleBar.addAction(configAction);

    }
}
