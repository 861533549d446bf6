/*
 * Renders bill lists that mix date header rows with detail rows. The base registers the shared
 * header layout and fills in its date, and passes each detail row to the subclass's convertDetail.
 * Each subclass registers its own ITEM_NORMAL layout, in its constructor after super, so that both
 * row types have a layout before binding.
 */
package com.pelmebex.moshen.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {

    public BillBaseAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_DATE, R.layout.list_income_gift_title);
    }


    @Override
    protected void convert(BaseViewHolder holder, BillItemEntity item) {
        if (item == null) {
            return;
        }
        // item type 1 is a date title row, 2 is a detail row filled in by subclasses
        switch (item.getItemType()) {
            case BillItemEntity.ITEM_DATE:
                // item.time must be a numeric string, or parseLong throws; the header shows only
                // the day.
                holder.setText(R.id.tv_date, TimeUtils.formatTime(Long.parseLong(item.time), "yyyy-MM-dd"));
                break;
            case BillItemEntity.ITEM_NORMAL:
                convertDetail(holder, item);
                break;
        }
    }

    public abstract void convertDetail(BaseViewHolder holder, BillItemEntity item);

}
