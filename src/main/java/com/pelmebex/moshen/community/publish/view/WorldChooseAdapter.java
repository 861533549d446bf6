/*
 * Binds each MiniWorldChooseInfo to an item_world_choose row (name, description and icon) and
 * registers the row container for child clicks.
 */
package com.pelmebex.moshen.community.publish.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.MiniWorldChooseInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * One world per row; tapping the row is a child click, which WorldChooseFragment takes as the
 * choice.
 */
public class WorldChooseAdapter extends BaseQuickAdapter<MiniWorldChooseInfo, BaseViewHolder> {

    public WorldChooseAdapter() {
        super(R.layout.item_world_choose);
    }

    @Override
    protected void convert(BaseViewHolder holder, MiniWorldChooseInfo item) {
        // ll_world is registered as a child click, so a tap reaches the adapter's child click
        // listener rather than its item click listener.
        holder.setText(R.id.tv_title, item.getWorldName())
                .setText(R.id.tv_desc, item.getDescription())
                .addOnClickListener(R.id.ll_world);
        ImageLoader.loadCoverDefault((ImageView) holder.getView(R.id.iv_icon), item.getIcon());
    }
}
