/*
 * Shows radish gift rows from RadishGiftInfo in the gift layout. A per-adapter display mode
 * decides whether the amount slot shows a gift count or an amount with its currency. The
 * description, gift name and time of day are shown in every mode, and the gift picture is loaded
 * into the row image.
 */
package com.pelmebex.moshen.bills.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.RadishGiftInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class RadishGiftAdapter extends BillBaseAdapter {
    /**
     * Set once in the constructor and read on every bind, so all rows of one adapter share the
     * same mode.
     */
    private byte displayMode;

    public RadishGiftAdapter(List<BillItemEntity> data, byte displayMode) {
        super(data);
        this.displayMode = displayMode;
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        RadishGiftInfo mRadishGiftInfo = item.mRadishGiftInfo;
        if (mRadishGiftInfo == null) {
            return;
        }
        holder.setText(R.id.tv_send_name, mRadishGiftInfo.getDescribeStr())
                .setText(R.id.tv_user_name, mRadishGiftInfo.getGiftName())
                .setText(R.id.gift_date, TimeUtils.formatTime(mRadishGiftInfo.getCreateTime(), "HH:mm:ss"));
        int incomeColor = ContextCompat.getColor(mContext, R.color.appColor);
        int expendColor = ContextCompat.getColor(mContext, R.color.color_333333);
        // mode 2 shows the gift count in the app color instead of an amount
        holder.setTextColor(R.id.tv_gift_income, displayMode == 2 ? incomeColor : expendColor)
                .setText(R.id.tv_gift_income, displayMode == 2 ? "x" + mRadishGiftInfo.getGiftNum() : mRadishGiftInfo.getAmountStr())
                .setText(R.id.gold, displayMode == 2 ? "" : mRadishGiftInfo.getCurrencyStr());
        ImageView iv_user_avatar = holder.getView(R.id.img_avatar);
        ImageLoader.loadOriginal(mContext, mRadishGiftInfo.getGiftPicUrl(), iv_user_avatar);
    }
}
