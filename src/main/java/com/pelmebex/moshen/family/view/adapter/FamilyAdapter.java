/*
 * Binds each family to an item_family_list row: a cover loaded through Glide, the family name, and
 * ID and member-count lines filled from format strings. The base adapter inflates the row and
 * calls convert once for each bound position. The stored Context is used both as the Glide request
 * scope and as the source of the format strings.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.SquareImageView;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<FamilyInfo, BaseViewHolder> {

    private Context context;
    /**
     * Radius passed to RoundedCorners, which Glide applies in pixels; nothing here scales it by
     * screen density.
     */
    private int mCornerRadius = 10;

    public FamilyAdapter(Context context, @Nullable List<FamilyInfo> data) {
        super(R.layout.item_family_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyInfo item) {
        SquareImageView ivCover = helper.getView(R.id.iv_cover);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already-cropped
        // bitmap. default_cover shows until the icon arrives.
        GlideApp.with(context)
                .load(item.getFamilyIcon())
                .placeholder(R.drawable.default_cover)
                .transforms(new CenterCrop(), new RoundedCorners(mCornerRadius))
                .into(ivCover);

        TextView tvFamilyName = helper.getView(R.id.tv_family_name);
        TextView tvFamilyId = helper.getView(R.id.tv_family_id);
        TextView tvFamilyMemberCount = helper.getView(R.id.tv_family_member_count);

        tvFamilyName.setText(item.getFamilyName());
        tvFamilyId.setText(String.format(context.getResources().getString(R.string.family_id),
                item.getFamilyId()));
        // The count is converted to a String first, so the family_member_count format must use a
        // string placeholder such as %s; a %d there would make String.format throw.
        tvFamilyMemberCount.setText(String.format(context.getResources().getString(R.string.family_member_count),
                String.valueOf(item.getMemberCount())));

    }
}
