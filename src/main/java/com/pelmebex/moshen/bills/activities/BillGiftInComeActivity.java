/*
 * Shows the gift-income bill list, built like the expense screen but with GiftIncomeAdapter and
 * income records. reloadFirstPage resets to page 1, shows loading, refreshes the diamond balance
 * from the wallet PayModel holds, and requests the selected day's first 50 records.
 * handleIncomeResult sends successes to showIncomeList. showIncomeList groups records under date
 * header rows and either replaces or appends them depending on page. The screen also has a
 * go-to-top button, a recharge action in the title bar, and a reload from page 1 when onReloadDate
 * fires.
 */
package com.pelmebex.moshen.bills.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.IncomeInfo;
import com.pelmebex.core.bills.bean.IncomeListInfo;
import com.pelmebex.core.bills.result.IncomedResult;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.bills.adapter.GiftIncomeAdapter;
import com.pelmebex.moshen.binding.ActivityBillsGiftBinding;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@LayoutId(R.layout.activity_bills_gift)
public class BillGiftInComeActivity extends BillBaseActivity<ActivityBillsGiftBinding> {

    private TextView goldNumText;
    private ImageView gotoTopButton;

    //更新钻石数量
    private void updateGoldNum() {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null)
            goldNumText.setText(getString(R.string.bill_gift_gold_num, walletInfo.getDiamondNum()));
    }

    //从第一页重新加载列表
    private void reloadFirstPage() {
        // Used at startup and by onReloadDate, so both paths also refresh the balance; the base
        // reload paths (swipe, date pick, today, retry) do not.
        page = 1;
        showLoading();
        updateGoldNum();
        loadData();

    }


    //处理礼物收入请求结果
    private void handleIncomeResult(IncomedResult incomedResult, Throwable throwable) throws Exception {
        // Same three-way split as the other bill screens: an error or failed result goes to
        // onRequestFailed and a success is rendered. A null result without an error is ignored.
        if (throwable != null) {
            onRequestFailed(throwable.getMessage());
        } else if (incomedResult != null && incomedResult.isSuccess()) {
            showIncomeList(incomedResult.getData());

        } else if (incomedResult != null) {
            onRequestFailed(incomedResult.getError());
        }

    }

    //初始化标题
    @Override
    protected void init() {
        // super.init binds the views, builds the adapter and starts the first load; the title is
        // set only after that.
        super.init();
        initTitleBar(getString(R.string.bill_gift_income));
    }

    @Override
    protected void initData() {
        super.initData();
        billAdapter = new GiftIncomeAdapter(billItems);
        // Each end-of-list event moves to the next page; if that request fails, onRequestFailed
        // steps page back.
        billAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData();
            }
        }, recyclerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(billAdapter);
        // This call also starts the first request, so the list begins loading as soon as initData
        // finishes.
        reloadFirstPage();

    }


    //设置主标题和右边操作
    @Override
    public void initTitleBar(String title) {
        // Kept in a local variable rather than in mTitleBar.
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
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
        // Adds a recharge text action that opens ChargeActivity.
        titleBar.addAction(new TitleBar.TextAction("充值") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(activity, ChargeActivity.class));
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        // The page size of 50 matches the check in showIncomeList that switches off load-more
        // after a short first page.
        BillModel.get().getGiftIncomeBills(page, 50, selectedTime).compose(bindToLifecycle()).subscribe((result, throwable) -> {
            handleIncomeResult(result, throwable);
        });
    }


    //重新加载列表
    @Override
    public void onReloadDate() {
        // Runs the base reload handling, then restarts this list from page 1.
        super.onReloadDate();
        reloadFirstPage();
    }

    //显示礼物收入列表
    public void showIncomeList(IncomeListInfo incomeListInfo) {
        refreshLayout.setRefreshing(false);
        if (incomeListInfo != null) {
            // On page 1, billItems is emptied and set again as the adapter's data, so currentSize
            // below is 0 and every day gets a header.
            if (page == 1) {
                hideStatus();
                billItems.clear();
                billAdapter.setNewData(billItems);
            } else {
                billAdapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> data = incomeListInfo.getBillList();
            if (!data.isEmpty()) {
                // Every group in the loop is compared with this same last row, so only a group
                // whose day matches the last row already shown skips its header. Example: if the
                // list ends on day A and the page brings A then B, A's records join the existing
                // header and B gets a new one.
                int currentSize = billItems.size();
                List<BillItemEntity> billItemEntities = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    Map<String, List<IncomeInfo>> map = data.get(i);
                    for (String time : map.keySet()) {
                        List<IncomeInfo> beans = map.get(time);
                        if (CollectionUtils.isEmpty(beans))
                            continue;
                        if (currentSize > 0) {
                            String existTime = billItems.get(currentSize - 1).time;
                            if (!TextUtils.equals(existTime, time)) {
                                billItemEntities.add(new BillItemEntity(BillItemEntity.ITEM_DATE, time));
                            }
                        } else {
                            billItemEntities.add(new BillItemEntity(BillItemEntity.ITEM_DATE, time));
                        }
                        // Each record becomes a normal row tagged with its day, which later pages
                        // compare against.
                        for (IncomeInfo incomeInfo : beans) {
                            BillItemEntity billItemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                            billItemEntity.mGiftInComeInfo = incomeInfo;
                            billItemEntity.time = time;
                            billItemEntities.add(billItemEntity);
                        }
                    }
                }
                // Fewer than 50 new rows on page 1 disables load-more.
                if (billItemEntities.size() < 50 && page == 1)
                    billAdapter.setEnableLoadMore(false);
                billAdapter.addData(billItemEntities);
            } else {
                // An empty first page shows the no-data view; an empty later page ends load-more.
                if (page == 1) {
                    showNoData(R.drawable.icon_common_failure, "哼，你们不爱我了，一个礼物都没有");
                } else {
                    billAdapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        goldNumText = (TextView) findViewById(R.id.tv_gold_num);
        gotoTopButton = (ImageView) findViewById(R.id.iv_goto_top);
        gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The try/catch keeps a failing scroll from crashing the screen; the error is only
                // printed.
                try {
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
