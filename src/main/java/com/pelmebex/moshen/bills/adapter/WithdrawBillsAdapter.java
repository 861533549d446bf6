/*
 * Shows withdrawal rows from the item's withdraw IncomeInfo. Each row shows the formatted record
 * time, the diamond number withdrawn in a "提现…钻石" phrase, and the money received as "+" followed
 * by the amount and "元".
 */
package com.pelmebex.moshen.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.IncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {

    public WithdrawBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        IncomeInfo mWithdrawInfo = item.mWithdrawInfo;
        if (mWithdrawInfo == null) {
            return;
        }
        holder.setText(R.id.tv_date, TimeUtils.formatDefault(mWithdrawInfo.getRecordTime()))
                .setText(R.id.tv_diamondNum, "提现" + mWithdrawInfo.getDiamondNum() + "钻石")
                .setText(R.id.tv_money, "+" + mWithdrawInfo.getMoney() + "元");
    }
}
