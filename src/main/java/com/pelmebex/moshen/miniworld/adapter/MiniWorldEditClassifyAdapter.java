/*
 * Shows topic categories as icon-and-name cells whose width is computed once from the screen width
 * so that three cells fit across a row.
 */
package com.pelmebex.moshen.miniworld.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.miniworld.bean.MiniWorldEditClassifyInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

/**
 * 话题分类的适配器
 */
public class MiniWorldEditClassifyAdapter extends BaseQuickAdapter<MiniWorldEditClassifyInfo, BaseViewHolder> {

    /**
     * Per-cell width in pixels: screen width minus two 20dp margins and two 13dp gaps, divided by
     * three. If dip2px scales by 3 on a 1080 px screen, (1080 - 120 - 78) / 3 = 294 px.
     */
    private final int itemWidth;

    public MiniWorldEditClassifyAdapter(@NonNull Context context, @Nullable List<MiniWorldEditClassifyInfo> data) {
        super(R.layout.item_mini_world_edit_choose_classify, data);
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dip2px(20) * 2 - ScreenUtil.dip2px(13) * 2) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, MiniWorldEditClassifyInfo item) {
        if (item == null) {
            return;
        }

        ImageView iconView = helper.getView(R.id.iv_world_classify_icon);
        ImageLoader.loadOriginal(mContext, item.getPict(), iconView);
        helper.setText(R.id.tv_world_classify_title, item.getTypeName());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        //动态获取item的宽度
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }
}
