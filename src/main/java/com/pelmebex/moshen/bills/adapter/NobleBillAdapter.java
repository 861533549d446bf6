/*
 * Shows noble bill rows in the shared charge layout. Each row puts the record's operation string
 * in the title slot, its pay string in the money slot and its formatted record time below.
 */
package com.pelmebex.moshen.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.NobleBillListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class NobleBillAdapter extends BillBaseAdapter{

    public NobleBillAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        NobleBillListInfo.NobleBillInfo nobleBillInfo = item.nobleBillInfo;
        if (nobleBillInfo == null) {
            return;
        }
        // Both strings come ready-made from NobleBillInfo, so this adapter adds no prefix or unit.
        holder.setText(R.id.tv_gold, nobleBillInfo.getOptStr())
                .setText(R.id.tv_money, nobleBillInfo.getPayStr())
                .setText(R.id.tv_charge_time, TimeUtils.formatDefault(nobleBillInfo.getRecordTime()));
    }
}
