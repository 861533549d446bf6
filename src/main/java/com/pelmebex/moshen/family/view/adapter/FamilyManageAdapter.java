/*
 * Binds each family management entry to an item_family_manage_rv row showing a local image and a
 * label. The image comes from a resource id, not a URL, so nothing is loaded asynchronously.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.family.bean.FamilyManageItemInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.SquareImageView;

import java.util.List;

public class FamilyManageAdapter extends BaseQuickAdapter<FamilyManageItemInfo, BaseViewHolder> {


    public FamilyManageAdapter(@Nullable List<FamilyManageItemInfo> data) {
        super(R.layout.item_family_manage_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyManageItemInfo item) {
        SquareImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvName = helper.getView(R.id.tv_name);

        // getImg is passed to setImageResource, so it must hold a valid drawable resource id.
        ivImg.setImageResource(item.getImg());
        tvName.setText(item.getName());
    }
}
