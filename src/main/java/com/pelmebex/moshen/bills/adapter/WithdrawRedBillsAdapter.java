/*
 * Binds red packet withdrawal rows from RedBagInfo. The packet number appears in a "提现…钻石" phrase,
 * next to the formatted creation time.
 */
package com.pelmebex.moshen.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.RedBagInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

public class WithdrawRedBillsAdapter extends BillBaseAdapter {

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        RedBagInfo mRedBagInfo = item.mRedBagInfo;
        if (mRedBagInfo == null) {
            return;
        }
        holder.setText(R.id.tv_diamondNum, "提现" + mRedBagInfo.getPacketNum() + "钻石")
                .setText(R.id.tv_date, TimeUtils.formatDefault(mRedBagInfo.getCreateTime()));
    }

    /**
     * The constructor is protected, so only subclasses and code in this package can create an
     * instance. It starts with null data.
     */
    protected WithdrawRedBillsAdapter() {
        super(null);
    }
}
