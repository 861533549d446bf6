/*
 * Binds owned head-wear items. The picture loads through NobleUtil, and tv_used clicks go to the
 * adapter's child click listener. A badge follows the label type, and status 2 marks the item as
 * past due. That status check drives both the use button and the name line, which otherwise shows
 * remaining days capped at 99+.
 */
package com.pelmebex.moshen.decoration.adapter;

import android.view.View;

import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.binding.HeadWearItemBaseBinding;

/**
 * 头饰列表适配器
 */
public class MyHeadWearAdapter extends BaseAdapter<HeadWearInfo> {

    /**
     * The layout and binding variable id come from the caller and go straight to the base adapter.
     */
    public MyHeadWearAdapter(int layoutResId, int contents) {
        super(layoutResId, contents);
    }

    @Override
    protected void convert(BindingViewHolder holder, HeadWearInfo item) {
        super.convert(holder, item);

        HeadWearItemBaseBinding binding = (HeadWearItemBaseBinding) holder.getBinding();
        NobleUtil.loadHeadWears(item.getPic(), binding.ivHeadWear);
        holder.addOnClickListener(R.id.tv_used);

        // Each listed label constant shows its badge drawable; NORMAL hides it, and any other
        // value leaves the badge untouched.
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

        // Only status 2 is treated as expired here; every other status keeps the button visible
        // and enabled. The expired branch also resets the text, while the other branch leaves the
        // text as the layout or an earlier binding set it.
        if (item.getStatus()== 2) {
            binding.tvUse.setVisibility(View.GONE);
            binding.tvUse.setEnabled(false);
            binding.tvUse.setText("使用");
        } else {
            binding.tvUse.setVisibility(View.VISIBLE);
            binding.tvUse.setEnabled(true);
        }

        if (item.getStatus() == 2) {
            binding.tvName.setText(mContext.getString(R.string.past_due));
        } else {
            // Expire days above 99 show as "99+": 100 gives "99+", 30 gives "30".
            String dayCount = item.getExpireDays() > 99 ? "99+" : (item.getExpireDays() + "");
            binding.tvName.setText(mContext.getString(R.string.decoration_remainder) + dayCount + mContext.getString(R.string.day));
        }
    }
}
