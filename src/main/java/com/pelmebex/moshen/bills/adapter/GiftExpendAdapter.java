/*
 * Shows sent-gift rows from the item's gift ExpendInfo. Each row shows the gold spent through a
 * format string, the recipient's nickname, the gift name, the time of day and the fixed expend
 * label. The gift picture is loaded into the row image. The layout is the same one used by the
 * income and radish adapters.
 */
package com.pelmebex.moshen.bills.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.ExpendInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class GiftExpendAdapter extends BillBaseAdapter {

    public GiftExpendAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        ExpendInfo mGiftExpendInfo = item.mGiftExpendInfo;
        if (mGiftExpendInfo == null) {
            return;
        }
        holder.setText(R.id.tv_gift_income, mContext.getString(R.string.gift_out_gold_number_format, mGiftExpendInfo.getGoldNum()))
                .setText(R.id.tv_send_name, "收礼人 " + mGiftExpendInfo.getTargetNick())
                .setText(R.id.tv_user_name, mGiftExpendInfo.getGiftName())
                .setText(R.id.gift_date, TimeUtils.formatTime(mGiftExpendInfo.getRecordTime(), "HH:mm:ss"))
                .setText(R.id.gold, R.string.gift_expend_gold);
        ImageView iv_user_avatar = holder.getView(R.id.img_avatar);
        // The gift picture, not a user avatar, fills img_avatar.
        ImageLoader.loadOriginal(mContext, mGiftExpendInfo.getGiftPic(), iv_user_avatar);
    }
}
