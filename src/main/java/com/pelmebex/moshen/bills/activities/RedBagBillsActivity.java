/*
 * Lists red packet records, paged fifty at a time for the selected time and grouped under date
 * rows, using the same request, routing and flattening steps as the other bill lists. initData
 * creates the adapter over billItems and routes load-more to loadNextPage, which raises the page
 * and calls loadData. showRedBagList then either replaces the list on page one or appends to it on
 * later pages. The title bar comes from the data binding rather than findViewById. It has a back
 * arrow that finishes the screen and a recharge action that opens ChargeActivity.
 */
package com.pelmebex.moshen.bills.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.core.bills.BillModel;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.RedBagInfo;
import com.pelmebex.core.bills.bean.RedBagListInfo;
import com.pelmebex.core.bills.result.RedBagResult;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.binding.ActivityBillsBinding;
import com.pelmebex.moshen.bills.adapter.RedBagBillsAdapter;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p> 红包流水 </p>
 */
@LayoutId(R.layout.activity_bills)
public class RedBagBillsActivity extends BillBaseActivity<ActivityBillsBinding> {
    private ImageView goToTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from a string resource and is styled by the initTitleBar override below.
        initTitleBar(getString(R.string.bill_red));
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
                    // Exceptions from the scroll are printed and not passed on.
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
        // Same page size of 50 as the first-page check in showRedBagList. The request is tied to
        // the activity lifecycle through bindToLifecycle.
        BillModel.get().getRedBagBills(page, 50, selectedTime)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> handleResult(result, throwable));
    }

    /**
     * A throwable wins over any result, and an unsuccessful result reports its error text. A null
     * result with no throwable leaves the screen unchanged.
     */
    private void handleResult(RedBagResult result, Throwable throwable) throws Exception {
        if (throwable!=null) {
            onRequestFailed(throwable.getMessage());
        } else {
            if (result!=null && result.isSuccess()) {
                showRedBagList(result.getData());
            } else if (result!=null) {
                onRequestFailed(result.getError());
            }
        }
    }

    public void showRedBagList(RedBagListInfo expendListInfo) {
        // Stopping the spinner before the null check means a pull-to-refresh ends whenever a
        // response is handled.
        refreshLayout.setRefreshing(false);
        if(expendListInfo != null){
            // Page one clears billItems and hands it to the adapter so new rows replace the old
            // ones; later pages close the running load-more instead.
            if(page==1){
                hideStatus();
                billItems.clear();
                billAdapter.setNewData(billItems);
            }else {
                billAdapter.loadMoreComplete();
            }
            List<Map<String, List<RedBagInfo>>> billList = expendListInfo.getBillList();
            if (!billList.isEmpty()) {
                // The header check below always compares with this one row, the last loaded before
                // this page. Example: if that row's time is D and this page has keys D and E, D's
                // records get no header and E gets one. On page one size is 0, so every key gets a
                // header.
                int size = billItems.size();//当前已经加载多少条
                List<BillItemEntity> itemEntities = new ArrayList<>();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<RedBagInfo>> expendInfoMap = billList.get(i);
                    for (String time : expendInfoMap.keySet()) {
                        List<RedBagInfo> expendInfos = expendInfoMap.get(time);
                        // Groups with no records add nothing, not even a date row.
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
                        for (RedBagInfo redBagInfo : expendInfos) {
                            BillItemEntity itemEntity = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                            // Each row stores the red packet record and its group key, and that
                            // key is what a later page compares against.
                            itemEntity.mRedBagInfo = (redBagInfo);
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
                // An empty first page shows a friendly no-records message written inline rather
                // than taken from resources.
                showNoData("亲爱的宝贝，你还没有红包记录哦!");
            } else {
                billAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter must exist before loadData runs, since results go straight into billAdapter.
        billAdapter = new RedBagBillsAdapter(billItems);

        // Each load-more request calls loadNextPage; recyclerView is the list the listener
        // watches.
        billAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);

        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(billAdapter);

        showLoading();
        loadData();
    }

    @Override
    public void initTitleBar(String title) {
        // The title bar is taken from the binding and stored in the inherited mTitleBar field.
        mTitleBar = mBinding.titleBar;
        if (null != mTitleBar) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.back_font));
            mTitleBar.setLeftImageResource(R.drawable.icon_user_back_black);
            // The back arrow calls onBackClicked, which only finishes the activity.
            mTitleBar.setLeftClickListener(view -> onBackClicked(view));
        }
        mTitleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        // The explicit RedBagBillsActivity.this is needed because inside the anonymous action,
        // this refers to the action itself.
        TitleBar.TextAction configAction = new TitleBar.TextAction("充值") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(RedBagBillsActivity.this, ChargeActivity.class));
            }
        };
        mTitleBar.addAction(configAction);

    }

    private void onBackClicked(View View) {
        finish();
    }

    /**
     * This increases the page before the request; a failed request steps it back so the page is loaded again on the next scroll.
     */
    private void loadNextPage() {
        page++;
        loadData();
    }
}
