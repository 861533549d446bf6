/*
 * Binds hall entries to item_hall rows, showing the owner's avatar as the hall picture next to the
 * hall name.
 */
package com.pelmebex.moshen.module_hall.hall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class HallListAdapter extends BaseQuickAdapter<HallInfo, BaseViewHolder> {

    public HallListAdapter() {
        super(R.layout.item_hall);
    }

    @Override
    protected void convert(BaseViewHolder helper, HallInfo item) {
        // Uses default_cover as the placeholder, with corners of 8dp converted to pixels for the
        // current screen density.
        ImageLoader.loadRoundedWithPlaceholder(mContext, item.getOwnerAvatar(), (ImageView)helper.getView(R.id.iv_hall_avatar), R.drawable.default_cover, ScreenUtil.dip2px(8.0F));

        helper.setText(R.id.tv_hall_name,item.getHallName());
    }
}
