/*
 * Shows the gift-expense bill list. On start it builds a GiftExpendAdapter over the shared
 * billItems and shows the loading view. It also fills the diamond balance from the wallet cached
 * by PayModel and requests page 1 for the selected day, 50 records per page. Each response goes
 * through handleExpendResult to showExpendList. On page 1 that replaces the rows; on later pages
 * it appends them, grouping entries under date header rows. Reaching the list end raises page and
 * requests again, and failures go to the base onRequestFailed.
 */
package com.pelmebex.moshen.bills.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.ExpendInfo;
import com.pelmebex.core.bills.bean.ExpendListInfo;
import com.pelmebex.core.bills.result.ExpendResult;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.bills.adapter.GiftExpendAdapter;
import com.pelmebex.moshen.binding.ActivityBillsGiftBinding;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@LayoutId(R.layout.activity_bills_gift)
public class BillGiftExpendActivity extends BillBaseActivity<ActivityBillsGiftBinding> {

    private TextView goldNumText;

    //处理礼物支出请求结果
    private void handleExpendResult(ExpendResult expendResult, Throwable throwable) throws Exception {
        // Three outcomes: a thrown error or an unsuccessful result goes to onRequestFailed with
        // its message, and a successful one is rendered. A null result with no error does nothing.
        if (throwable != null) {
            onRequestFailed(throwable.getMessage());
        } else if (expendResult != null && expendResult.isSuccess()) {
            showExpendList(expendResult.getData());

        } else if (expendResult != null) {
            onRequestFailed(expendResult.getError());
        }

    }

    //更新钻石数量
    private void updateGoldNum() {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        // With no cached wallet, the balance text stays as the layout set it.
        if (walletInfo != null)
            goldNumText.setText(getString(R.string.bill_gift_gold_num, walletInfo.getDiamondNum()));
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar(getString(R.string.bill_gift_expend));
        billAdapter = new GiftExpendAdapter(billItems);
        // The listener is bound to recyclerView, so the adapter calls loadNextPage as the end of
        // the list is reached.
        billAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(billAdapter);
        showLoading();
        updateGoldNum();
        loadData();
    }

    //加载下一页
    private void loadNextPage() {
        page++;
        loadData();
    }

    //显示支出礼物
    public void showExpendList(ExpendListInfo expendListInfo) {
        // Ends any pull-to-refresh spinner, whatever the response holds.
        refreshLayout.setRefreshing(false);
        if (expendListInfo != null) {
            // Page 1 hides the status view and clears the rows. Later pages only end the footer's
            // loading state before rows are appended.
            if (page == 1) {
                hideStatus();
                billItems.clear();
                billAdapter.setNewData(billItems);
            } else {
                billAdapter.loadMoreComplete();
            }
            List<Map<String, List<ExpendInfo>>> data = expendListInfo.getBillList();
            if (!data.isEmpty()) {
                List<BillItemEntity> billItemEntities = new ArrayList<>();
                // Captured before the loop, so each group is compared with the last row that
                // existed before this page, not with groups added in this batch.
                int currentSize = billItems.size();
                for (int i = 0; i < data.size(); i++) {
                    Map<String, List<ExpendInfo>> map = data.get(i);
                    for (String time : map.keySet()) {
                        List<ExpendInfo> beans = map.get(time);
                        if (CollectionUtils.isEmpty(beans))
                            continue;
                        // Each group gets a date header unless it continues the day the list
                        // already ends on. Example: if the list ends with rows for day A and this
                        // page has groups A and B, A's rows append with no header and B gets one.
                        // On page 1 currentSize is 0, so every group gets a header.
                        if (currentSize > 0) {
                            String existTime = billItems.get(currentSize - 1).time;
                            if (!TextUtils.equals(existTime, time)) {
                                billItemEntities.add(new BillItemEntity(BillItemEntity.ITEM_DATE, time));
                            }
                        } else {
                            billItemEntities.add(new BillItemEntity(BillItemEntity.ITEM_DATE, time));
                        }
                        for (ExpendInfo expendInfo : beans) {
                            BillItemEntity billItemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                            billItemEntity.time = time;
                            billItemEntity.mGiftExpendInfo = expendInfo;
                            billItemEntities.add(billItemEntity);
                        }
                    }
                }
                // A short first page means nothing more to load, so load-more is switched off.
                // Later pages end only through loadMoreEnd, when an empty list arrives.
                if (billItemEntities.size() < 50 && page == 1)
                    billAdapter.setEnableLoadMore(false);
                billAdapter.addData(billItemEntities);
            } else {
                if (page == 1) {
                    // An empty first page replaces the whole screen with the no-data view.
                    showNoData(R.drawable.icon_common_failure, "哼，你们不爱我了，一个礼物都没有");
                } else {
                    // An empty later page marks the end of the list in the footer.
                    billAdapter.loadMoreEnd(true);
                }
            }
        }
    }


    @Override
    public void initTitleBar(String title) {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.back_font));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // Adds a recharge text action that opens ChargeActivity.
        mTitleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        mTitleBar.addAction(new TitleBar.TextAction("充值") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(activity, ChargeActivity.class));
            }
        });
    }

    //加载礼物支出数据
    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        // Asks for the current page at 50 rows for selectedTime. The subscription is composed with
        // bindToLifecycle, and every outcome is passed to handleExpendResult.
        BillModel.get().getGiftExpendBills(page, 50, selectedTime).compose(bindToLifecycle()).subscribe((expendResult, throwable) -> {
            handleExpendResult(expendResult, throwable);
        });
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        goldNumText = (TextView) findViewById(R.id.tv_gold_num);
    }
}
