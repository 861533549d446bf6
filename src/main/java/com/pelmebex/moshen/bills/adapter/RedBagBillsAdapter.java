/*
 * Shows red packet rows in the charge layout. Each row puts the type string in the title slot, the
 * packet number with "+" and the yuan unit in the money slot, and the formatted creation time
 * below.
 */
package com.pelmebex.moshen.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.RedBagInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class RedBagBillsAdapter extends BillBaseAdapter {

    public RedBagBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        RedBagInfo mRedBagInfo = item.mRedBagInfo;
        if (mRedBagInfo == null) {
            return;
        }
        holder.setText(R.id.tv_gold, mRedBagInfo.getTypeStr())
                .setText(R.id.tv_money, "+" + mRedBagInfo.getPacketNum() + "元")
                .setText(R.id.tv_charge_time, TimeUtils.formatDefault(mRedBagInfo.getCreateTime()));
    }
}
