/*
 * Acts as the bill menu: it shows seven entries and opens the matching bill screen when one is
 * tapped. onCreate sets the layout and title, looks up the entries, and registers this activity as
 * their single click listener. onClick picks the target by view id. Income and expense share
 * BillGiftIncomeGroupActivity and are told apart by a byte argument; the other five each start
 * their own activity.
 */
package com.pelmebex.moshen.bills.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.bills.widget.BillItemView;

public class TotalBillsActivity extends BaseActivity implements View.OnClickListener {
    private BillItemView incomeItem;
    private BillItemView expendItem;
    private BillItemView chatItem;
    private BillItemView chargeItem;
    private BillItemView withdrawItem;
    private BillItemView redItem;
    private BillItemView nobleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_bills);
        initTitleBar(getString(R.string.bill_title));
        initViews();
        // Order matters: the layout is set before initViews finds the entries, and the entries are
        // found before bindClickListeners attaches to them; otherwise the lookups or listeners
        // would act on null.
        initData();
        bindClickListeners();
    }

    /**
     * Has no body, so the call from onCreate does nothing.
     */
    private void initData(){

    }

    private void initViews() {
        incomeItem = (BillItemView) findViewById(R.id.bill_item_income);
        expendItem = (BillItemView) findViewById(R.id.bill_item_expend);
        chatItem = (BillItemView) findViewById(R.id.bill_item_chat);
        chargeItem = (BillItemView) findViewById(R.id.bill_item_charge);
        withdrawItem = (BillItemView) findViewById(R.id.bill_item_withdraw);
        redItem = (BillItemView) findViewById(R.id.bill_item_red);
        nobleItem = (BillItemView) findViewById(R.id.bill_item_noble);
    }


    private void bindClickListeners() {
        incomeItem.setOnClickListener(this);
        expendItem.setOnClickListener(this);
        chatItem.setOnClickListener(this);
        chargeItem.setOnClickListener(this);
        withdrawItem.setOnClickListener(this);
        redItem.setOnClickListener(this);
        nobleItem.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // An id that matches no case falls through the switch and opens nothing.
        switch (v.getId()) {
            case R.id.bill_item_income:
                // 收入
                BillGiftIncomeGroupActivity.launch(this,(byte) 1);
                break;
            case R.id.bill_item_expend:
                // 支出
                BillGiftIncomeGroupActivity.launch(this,(byte) 2);
                break;
            case R.id.bill_item_chat:
                startActivity(new Intent(this, ChatBillsActivity.class));
                //聊天流水
                break;
            case R.id.bill_item_charge:
                //充值记录
                startActivity(new Intent(this, ChargeBillsActivity.class));
                break;
            case R.id.bill_item_withdraw:
                //提现记录
                startActivity(new Intent(this, WithdrawBillsActivity.class));
                break;
            case R.id.bill_item_red:
                //红包
                startActivity(new Intent(this,RedBagBillsActivity.class));
                break;
            case R.id.bill_item_noble:
                //贵族购买
                startActivity(new Intent(this,BillNobleActivity.class));
                break;
        }
    }

}
