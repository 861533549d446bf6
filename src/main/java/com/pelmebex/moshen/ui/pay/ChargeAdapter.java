/*
 * Renders each ChargeBean as a grid cell showing the product name with "钻石" removed and the price
 * formatted through charge_number. The cell's selected state follows the bean's isSelected flag,
 * which ChargeActivity sets before notifying the adapter.
 */
package com.pelmebex.moshen.ui.pay;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.pay.bean.ChargeBean;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {
    /**
     * When true, cells are forced to 54dp tall; ChargeActivity passes false.
     */
    private final boolean compactMode;

    ChargeAdapter(boolean compact) {
        super(R.layout.list_item_charge);
        this.compactMode = compact;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        if(item == null){
            return;
        }
        if(compactMode){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(54.0F);
            helper.itemView.setLayoutParams(layoutParams);
        }
        // Cells with an empty product name are hidden, so selectChargeItem ignores taps on them.
        helper.setVisible(R.id.ll_gold_charge, !TextUtils.isEmpty(item.getProdName()))
                .setText(R.id.tv_money_gold,item.prodName == null ? "" : item.prodName.replace("钻石",""))
                .setText(R.id.cb_money, mContext.getString(R.string.charge_number, item.money));
        ((LinearLayout) helper.getView(R.id.ll_gold_charge)).setSelected(item.isSelected);
    }
}
