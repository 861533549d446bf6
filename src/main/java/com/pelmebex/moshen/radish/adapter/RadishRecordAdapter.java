/*
 * Fills the detail rows of a bill list with radish records, picking the amount colour from the
 * record type given at construction.
 */
package com.pelmebex.moshen.radish.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.RadishRecordInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bills.adapter.BillBaseAdapter;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

/**
 * Radish records under their date rows: what each was, when, and the amount with its currency.
 * As in RadishGiftAdapter, type 2 shows the amount in the app color.
 */
public class RadishRecordAdapter extends BillBaseAdapter {

    /**
     * Fixed per adapter, so every record in one list shares one amount colour.
     */
    private final byte radishType;

    public RadishRecordAdapter(List<BillItemEntity> data, byte radishType) {
        super(data);
        this.radishType = radishType;
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        // Items without radish record info are left unbound.
        RadishRecordInfo info = item.mRadishRecordInfo;
        if (info == null) {
            return;
        }
        int color = ContextCompat.getColor(mContext, radishType == 2 ? R.color.appColor : R.color.color_333333);
        // The time shows only HH:mm:ss of createTime, with no date; the description, amount and
        // currency come as ready strings from the record.
        holder.setText(R.id.tv_send_name, info.getDescribeStr())
                .setText(R.id.gift_date, TimeUtils.formatTime(info.getCreateTime(), "HH:mm:ss"))
                .setTextColor(R.id.tv_gift_income, color)
                .setText(R.id.tv_gift_income, info.getAmountStr())
                .setText(R.id.gold, info.getCurrencyStr());
    }
}
