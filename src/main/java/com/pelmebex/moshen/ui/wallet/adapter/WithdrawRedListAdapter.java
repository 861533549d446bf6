/*
 * Binds red-packet withdrawal options into a BaseQuickAdapter list, showing each amount after a
 * "￥" sign. The item's isSelected flag sets the row container's selected state and colours the
 * amount with the app colour, or the secondary colour otherwise.
 */
package com.pelmebex.moshen.ui.wallet.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.redPacket.bean.WithdrawRedListInfo;
import com.pelmebex.moshen.R;

public class WithdrawRedListAdapter extends BaseQuickAdapter<WithdrawRedListInfo,BaseViewHolder> {

        public WithdrawRedListAdapter() {
            super(R.layout.list_red_packet_item);
        }


        @Override
        protected void convert(BaseViewHolder helper, WithdrawRedListInfo item){
            // A null item returns early, leaving the recycled row unchanged.
            if (item == null) {
                return;
            }
            helper.setText(R.id.tv_money, "￥"+item.getPacketNum());

            LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_gold_charge);
            TextView tvMoney = (TextView) helper.getView(R.id.tv_money);

            // Selected state and colour are both set on every bind, so recycled rows never keep
            // another item's look.
            linearLayout.setSelected(item.isSelected);

            if (item.isSelected) {
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.appColor));
            } else {
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_secondary));
            }

        }
    }
