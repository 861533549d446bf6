/*
 * Shows each GiveInfo as a labelled chip whose background marks the chosen one, and keeps the
 * choice in the items' own selected flags rather than in the adapter. setSelectedPosition rewrites
 * every flag and redraws the list, and hasSelection and getSelectedAmount read back whatever the
 * latest call left.
 */
package com.pelmebex.moshen.ui.wallet.sendgold;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.pay.bean.GiveInfo;
import com.pelmebex.moshen.R;

/**
 * The fixed gold amounts to give, at most one chosen at a time (GiveInfo.selected).
 */
public class SendGoldListAdpater extends BaseQuickAdapter<GiveInfo, BaseViewHolder> {

    public SendGoldListAdpater() {
        super(R.layout.item_send_gold);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiveInfo item) {
        helper.setText(R.id.tv_gold_name, item.getGoldProdName());
        helper.setBackgroundRes(R.id.tv_gold_name, item.isSelected()
                ? R.drawable.shape_semi_round_gray_solid : R.drawable.shape_semi_round_grey_e5_solid);
    }

    /**
     * Sets the flag of the item at position and clears all others. A position outside 0..size-1,
     * such as the -1 from clearSelection, clears them all.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectedPosition(-1);
    }

    public boolean hasSelection() {
        for (GiveInfo info : getData()) {
            if (info.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /** The chosen amount, 0 when none is chosen. */
    public int getSelectedAmount() {
        // Returns the first flagged item's amount. When flags are set only through
        // setSelectedPosition, there is never more than one.
        for (GiveInfo info : getData()) {
            if (info.isSelected()) {
                return info.getGoldNum();
            }
        }
        return 0;
    }
}
