/*
 * Shows top-up records. Each detail row reads the item's charge ExpendInfo and shows the diamond
 * amount, the money string and the formatted record time in the charge-bill layout.
 */
package com.pelmebex.moshen.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.ExpendInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class ChargeBillsAdapter extends BillBaseAdapter {

    public ChargeBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        ExpendInfo mChargeExpendInfo = item.mChargeExpendInfo;
        // When this info is absent the row is not bound, so a recycled view keeps whatever text it
        // had before.
        if (mChargeExpendInfo == null) {
            return;
        }
        holder.setText(R.id.tv_gold, "充值" + mChargeExpendInfo.getGoldNum() + "钻石")
                .setText(R.id.tv_money, mChargeExpendInfo.getShowStr())
                .setText(R.id.tv_charge_time, TimeUtils.formatDefault(mChargeExpendInfo.getRecordTime()));
    }
}
