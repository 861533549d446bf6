/*
 * Fills nameplate rows from item_nameplate_normal through BaseQuickAdapter's view lookups, without
 * data binding. Each row shows the nameplate name and cover and styles the tv_used button by the
 * in-use flag. The expiry flag then overrides that styling. Expired rows get the past-due counter
 * and a hidden, disabled, grey button; other rows get the remaining days and an enabled button.
 */
package com.pelmebex.moshen.decoration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.decoration.nameplate.bean.NamePlateInfo;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.support.glide.GlideApp;

/**
 * 名牌列表适配器
 */
public class MyNamePlateAdapter extends BaseQuickAdapter<NamePlateInfo.NameplateListBean, BaseViewHolder> {

    public MyNamePlateAdapter() {
        super(R.layout.item_nameplate_normal);
    }

    @Override
    protected void convert(BaseViewHolder holder, NamePlateInfo.NameplateListBean item) {
        holder.addOnClickListener(R.id.tv_used);
        holder.setText(R.id.tv_nameplate_name, item.getNameplateName());
        ImageView imageView = holder.getView(R.id.iv_nameplate_cover);
        GlideApp.with(mContext).load(item.getNameplateImage()).into(imageView);

        TextView tvUsed = holder.getView(R.id.tv_used);
        // The in-use styling is applied first and overwritten for expired items, so this order
        // must stay. In use means the cancel background with label_used; otherwise the confirm
        // background with label_can_use.
        tvUsed.setBackgroundResource(item.isUsing() ? R.drawable.bg_common_cancel : R.drawable.bg_common_confirm);
        tvUsed.setTextColor(item.isUsing() ? mContext.getResources().getColor(R.color.color_4C5AF1) : mContext.getResources().getColor(R.color.white));
        tvUsed.setText(item.isUsing() ? R.string.label_used : R.string.label_can_use);

        if (item.isIsExpired()) {//是否已过期
            holder.setText(R.id.tv_counters, mContext.getString(R.string.past_due));
            tvUsed.setVisibility(View.GONE);
            tvUsed.setEnabled(false);
            tvUsed.setBackgroundResource(R.drawable.bg_common_disable);
            tvUsed.setText("使用");
            tvUsed.setTextColor(mContext.getResources().getColor(R.color.text_secondary_4f516a));
        } else {
            // Expire days above 99 show as "99+": 365 gives "99+", 12 gives "12".
            String dayCount = item.getExpireDays() > 99 ? "99+" : (item.getExpireDays() + "");
            holder.setText(R.id.tv_counters, mContext.getString(R.string.decoration_remainder) + dayCount + mContext.getString(R.string.day));
            tvUsed.setVisibility(View.VISIBLE);
            tvUsed.setEnabled(true);
        }
    }
}
