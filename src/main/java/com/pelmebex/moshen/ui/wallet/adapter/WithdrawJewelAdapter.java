/*
 * Binds each withdrawal option to a row of a BaseQuickAdapter list, showing its diamond count and
 * cash value. The item's isSelected flag becomes the row container's selected state and colours
 * both texts with the app colour; unselected rows use the secondary colour.
 */
package com.pelmebex.moshen.ui.wallet.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.withdraw.bean.WithdrwaListInfo;
import com.pelmebex.moshen.R;

public class WithdrawJewelAdapter extends BaseQuickAdapter<WithdrwaListInfo,BaseViewHolder> {

        public WithdrawJewelAdapter() {
            super(R.layout.withdraw_item);
        }


        @Override
        protected void convert(BaseViewHolder helper, WithdrwaListInfo item){
            // A null item returns early, leaving the recycled row as it was last bound.
            if (item == null) {
                return;
            }

            // The diamond count is cast to int, so any fraction is dropped before "钻" is appended.
            helper.setText(R.id.tv_jewel, (int)item.diamondNum + "钻");
            helper.setText(R.id.tv_money, item.cashNum + "");

            LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_gold_charge);
            TextView tvJewel = (TextView) helper.getView(R.id.tv_jewel);
            TextView tvMoney = (TextView) helper.getView(R.id.tv_money);

            // Selected state and colours are set on every bind, so a recycled row never keeps
            // another item's look.
            linearLayout.setSelected(item.isSelected);

            if (item.isSelected) {
                tvJewel.setTextColor(mContext.getResources().getColor(R.color.appColor));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.appColor));
            } else {
                tvJewel.setTextColor(mContext.getResources().getColor(R.color.text_color_secondary));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_secondary));
            }

        }
    }
