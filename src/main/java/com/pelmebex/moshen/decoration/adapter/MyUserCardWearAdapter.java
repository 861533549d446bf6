/*
 * Binds owned profile card frames. The frame image loads at original size into ivFrame, and
 * ivBackground carries the label badge. tvValue acts as the use control, and tvLabel shows the
 * remaining days or past due. Both tvValue and tvLabel are chosen from the item's expired flag,
 * and tv_used clicks are forwarded to the adapter's child click listener.
 */
package com.pelmebex.moshen.decoration.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.binding.ItemMyUserCardWearBinding;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * 个人资料框列表适配器
 */
public class MyUserCardWearAdapter extends BaseAdapter<UserCardWearInfo> {

    /**
     * The layout and binding variable id come from the caller and go straight to the base adapter.
     */
    public MyUserCardWearAdapter(int layoutResId, int contents) {
        super(layoutResId, contents);
    }

    @Override
    protected void convert(@NonNull BindingViewHolder holder, UserCardWearInfo item) {
        super.convert(holder, item);

        ItemMyUserCardWearBinding binding = (ItemMyUserCardWearBinding) holder.getBinding();
        ImageLoader.loadOriginal(mContext, item.getPic(), binding.ivFrame);
        holder.addOnClickListener(R.id.tv_used);

        // ivBackground is the badge view here: values 1 to 4 show a drawable, 0 hides it, and any
        // other value leaves it unchanged.
        if (item.getLabelType() == 0) {//标签类型 0无 1新品 2打折 3限时 4专属
            binding.ivBackground.setVisibility(View.GONE);
        } else if (1 == item.getLabelType()) {
            binding.ivBackground.setVisibility(View.VISIBLE);
            binding.ivBackground.setImageResource(R.drawable.ic_mark_new);
        } else if (2 == item.getLabelType()) {
            binding.ivBackground.setVisibility(View.VISIBLE);
            binding.ivBackground.setImageResource(R.drawable.ic_mark_discount);
        } else if (3 == item.getLabelType()) {
            binding.ivBackground.setVisibility(View.VISIBLE);
            binding.ivBackground.setImageResource(R.drawable.ic_mark_limit);
        } else if (4 == item.getLabelType()) {
            binding.ivBackground.setVisibility(View.VISIBLE);
            binding.ivBackground.setImageResource(R.drawable.ic_mark_exclusive);
        }

        // An expired frame hides and disables tvValue and resets its text. A live one is only
        // shown and enabled again, keeping its earlier text.
        if (item.isHasExpired()) {
            binding.tvValue.setVisibility(View.GONE);
            binding.tvValue.setEnabled(false);
            binding.tvValue.setText("使用");
        } else {
            binding.tvValue.setVisibility(View.VISIBLE);
            binding.tvValue.setEnabled(true);
        }

        if (item.isHasExpired()) {
            binding.tvLabel.setText(mContext.getString(R.string.past_due));
        } else {
            // Expire days above 99 show as "99+": 200 gives "99+", 3 gives "3", placed between the
            // remainder and day strings.
            String dayCount = item.getExpireDays() > 99 ? "99+" : (item.getExpireDays() + "");
            binding.tvLabel.setText(mContext.getString(R.string.decoration_remainder) + dayCount + mContext.getString(R.string.day));
        }
    }
}
