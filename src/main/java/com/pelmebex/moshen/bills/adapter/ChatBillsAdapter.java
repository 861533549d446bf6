/*
 * Shows chat bill rows from the item's chat IncomeInfo. Each row shows both nicknames joined by
 * "&", the record time, an amount with its spend or income label, and two avatars. The amount and
 * the label follow one rule, so the two always agree.
 */
package com.pelmebex.moshen.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.bills.bean.IncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class ChatBillsAdapter extends BillBaseAdapter {

    public ChatBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_NORMAL, R.layout.list_order_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder holder, BillItemEntity item) {
        IncomeInfo mChatInComeInfo = item.mChatInComeInfo;
        if (mChatInComeInfo == null) {
            return;
        }
        holder.setVisible(R.id.rly_gold, true)
                .setText(R.id.tv_user_pro, mChatInComeInfo.getTargetNick() + "&" + mChatInComeInfo.getUserNick())
                .setText(R.id.tv_date, TimeUtils.formatDefault(mChatInComeInfo.getRecordTime()))
                .setText(R.id.tv_gold, mChatInComeInfo.getGoldNum() != 0 ? String.valueOf(mChatInComeInfo.getGoldNum()) : "+" + mChatInComeInfo.getDiamondNum())
                .setText(R.id.tv_bill_type, mChatInComeInfo.getGoldNum() != 0 ? mContext.getString(R.string.gift_expend_gold) : mContext.getString(R.string.gift_income_gold));
        CircleImageView userAvatar = holder.getView(R.id.user_avatar);
        CircleImageView targetAvatar = holder.getView(R.id.pro_avatar);
        // The user avatar goes into user_avatar and the target avatar into pro_avatar.
        ImageLoader.loadAvatar(mContext, mChatInComeInfo.getUserAvatar(), userAvatar);
        ImageLoader.loadAvatar(mContext, mChatInComeInfo.getTargetAvatar(), targetAvatar);
    }

}
