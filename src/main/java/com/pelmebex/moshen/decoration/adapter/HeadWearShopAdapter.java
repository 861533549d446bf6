/*
 * Binds head-wear shop items into rows inflated from item_head_wear, with the item exposed to the
 * layout as the headWearInfo variable. Each row loads its picture through NobleUtil and reflects
 * whether it is the selected row on both the container and the binding. It then picks a badge from
 * the label type and writes the item name.
 */
package com.pelmebex.moshen.decoration.adapter;

import android.view.View;

import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.moshen.BR;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.binding.ItemHeadWearBinding;

/**
 * 头饰列表商店的适配器
 */
public class HeadWearShopAdapter extends BaseAdapter<HeadWearInfo> {

    /**
     * Adapter position of the highlighted row; it starts at 0, so the first row counts as selected
     * until the value changes.
     */
    private int selectedPosition;

    protected HeadWearShopAdapter() {
        super(R.layout.item_head_wear, BR.headWearInfo);
    }

    @Override
    protected void convert(BindingViewHolder holder, HeadWearInfo item) {
        super.convert(holder, item);

        ItemHeadWearBinding binding = (ItemHeadWearBinding) holder.getBinding();
        // Selection is matched by position in the list, not by item identity; the same comparison
        // feeds the binding variable two lines below.
        binding.llContent.setSelected(selectedPosition == holder.getAdapterPosition());
        NobleUtil.loadHeadWears(item.getPic(), binding.ivHeadWear);
        binding.setSelected(selectedPosition == holder.getAdapterPosition());
        // Each listed label constant shows the badge with its drawable; any other value leaves the
        // badge view untouched.
        if (item.getLabelType() == HeadWearInfo.LABEL_TYPE_NORMAL) {//标签类型 0无 1新品 2打折 3限时 4专属
            binding.ivBadge.setVisibility(View.GONE);
        } else if (HeadWearInfo.LABEL_TYPE_NEW == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_new);
        } else if (HeadWearInfo.LABEL_TYPE_DISCOUNT == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_discount);
        } else if (HeadWearInfo.LABEL_TYPE_LIMIT == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_limit);
        } else if (HeadWearInfo.LABEL_TYPE_EXCLUSIVE == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_exclusive);
        }
        // Appending an empty string makes a null name display as the text "null" instead of
        // passing null to setText.
        binding.tvName.setText(item.getName() + "");
    }
}
