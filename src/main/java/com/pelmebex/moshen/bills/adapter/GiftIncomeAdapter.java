/*
 * Shows received-gift rows from the item's gift IncomeInfo, using the same layout as the sent-gift
 * list. The amount is the diamond number formatted with the income string. The name line gives the
 * sender's nickname, and the fixed label is the income one. The gift picture is loaded into the
 * row image.
 */
package com.pelmebex.moshen.bills.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.IncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class GiftIncomeAdapter extends BillBaseAdapter {

    public GiftIncomeAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        IncomeInfo mGiftInComeInfo = item.mGiftInComeInfo;
        if (mGiftInComeInfo == null) {
            return;
        }
        holder.setText(R.id.tv_gift_income, mContext.getString(R.string.gift_in_gold_number_format, mGiftInComeInfo.getDiamondNum()))
                .setText(R.id.tv_send_name, "送礼人 " + mGiftInComeInfo.getTargetNick())
                .setText(R.id.tv_user_name, mGiftInComeInfo.getGiftName())
                .setText(R.id.gift_date, TimeUtils.formatTime(mGiftInComeInfo.getRecordTime(), "HH:mm:ss"))
                .setText(R.id.gold, R.string.gift_income_gold);
        ImageView iv_user_avatar = holder.getView(R.id.img_avatar);
        ImageLoader.loadOriginal(mContext, mGiftInComeInfo.getGiftPic(), iv_user_avatar);
    }
}
