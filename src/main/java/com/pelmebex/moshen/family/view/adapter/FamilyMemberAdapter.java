/*
 * Binds each family member to an item_family_member row with a round avatar, a name and a tag for
 * the patriarch. Before binding, every row's width is recomputed so that five items fit across the
 * screen after a fixed 110dp is reserved. Missing icons fall back to default_avatar, which is also
 * the placeholder and the error image.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder> {

    private Context context;

    public FamilyMemberAdapter(Context context, @Nullable List<FamilyMemberInfo> data) {
        super(R.layout.item_family_member, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMemberInfo item) {
        View mItemView = helper.itemView;
        // Rewrites the width on the row's existing layout params each time it is bound; the height
        // is left unchanged.
        ViewGroup.LayoutParams mLayoutParams = mItemView.getLayoutParams();
        int width = DensityUtil.getScreenWidth(context);
        int itemMargin = DensityUtil.dip2px(context, 110.0F);
        // For example, on a 1080px screen where dip2px turns 110dp into 330px, each item is
        // (1080-330)/5 = 150px. Integer division drops any remainder.
        int itemWidth = (width - itemMargin) / 5;
        mLayoutParams.width = itemWidth;
        mItemView.setLayoutParams(mLayoutParams);

        CircleImageView rivCover = helper.getView(R.id.riv_cover);
        ImageView ivPatriarchTag = helper.getView(R.id.iv_patriarch_tag);
        TextView tvName = helper.getView(R.id.tv_name);
        GlideApp.with(context)
                .load(TextUtils.isEmpty(item.getIcon()) ? (Object) R.drawable.default_avatar : (Object) item.getIcon())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(rivCover);

        tvName.setText(item.getName());

        // Only the patriarch position shows the tag; every other position sets it to GONE, which
        // also clears it on recycled rows.
        if (item.getPosition() == FamilyMemberInfo.LEVEL_PATRIARCH) {// 族长
            ivPatriarchTag.setVisibility(View.VISIBLE);
        } else {
            ivPatriarchTag.setVisibility(View.GONE);
        }

    }
}
