/*
 * Binds each car shop item into its list row. The base class binding runs first. The row is then
 * marked selected when its adapter position equals selectedPosition, and the try-drive view is
 * registered for the adapter's child click callback. Finally a badge image is picked from the
 * item's label type.
 */
package com.pelmebex.moshen.decoration.adapter;

import android.view.View;

import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.binding.ItemCarShopBinding;

/**
 * 座驾列表商店的适配器
 */
public class CarShopAdapter extends BaseAdapter<CarInfo> {

    /**
     * Adapter position of the highlighted row, compared against each holder's position during
     * binding; it defaults to 0, so the first row matches until the field is changed.
     */
    private int selectedPosition;

    protected CarShopAdapter() {
        super(0, 0);
    }

    @Override
    protected void convert(BindingViewHolder holder, CarInfo item) {
        super.convert(holder, item);
        holder.addOnClickListener(R.id.tv_try_drive);

        ItemCarShopBinding binding = (ItemCarShopBinding) holder.getBinding();
        // Computed once and applied both to the container view and to the binding variable, so the
        // view's selected state and the layout's bound expressions agree.
        boolean selected = selectedPosition == holder.getAdapterPosition();
        binding.rlTop.setSelected(selected);
        binding.setSelected(selected);

        // Each recognised label type shows the badge and swaps its drawable; a value matching none
        // of the constants leaves the badge view as it was.
        if (item.getLabelType() == CarInfo.TAG_TYPE_NORMAL) {//标签类型 0无 1新品 2打折 3限时 4专属
            binding.ivBadge.setVisibility(View.GONE);
        } else if (CarInfo.TAG_TYPE_NEW == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_new);
        } else if (CarInfo.TAG_TYPE_DISCOUNT == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_discount);
        } else if (CarInfo.TAG_TYPE_LIMIT == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_limit);
        } else if (CarInfo.TAG_TYPE_EXCLUSIVE == item.getLabelType()) {
            binding.ivBadge.setVisibility(View.VISIBLE);
            binding.ivBadge.setImageResource(R.drawable.ic_mark_exclusive);
        }
    }
}
